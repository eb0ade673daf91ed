package com.app.bimo.module_charge.model.bean

/** 支付方式（payKey wechatPay / aliPay）及其充值套餐 */
data class PayComboBean(
    val payid: String = "",
    val payKey: String? = null,
    val payName: String? = null,
    val icon: String? = null,
    val isDefault: Int = 0,
    val items: List<Item> = emptyList(),
)
