package com.app.bimo.module_charge.model.bean

/** 订单状态：status 1 已支付；bookCoin 为用户当前书币 */
data class OrderStatusBean(val orderId: String = "", val status: Int = 0, val bookCoin: Int = 0)
