package com.app.bimo.module_charge.model.bean

/** 充值订单；payKey 为下单时所选支付方式 */
data class OrderBean(val orderId: String = "", var payKey: String? = null) : java.io.Serializable
