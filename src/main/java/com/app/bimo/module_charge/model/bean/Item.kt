package com.app.bimo.module_charge.model.bean

/** 充值套餐：type 1 显示 subtitle（会员），其他显示书币与赠送书券；isFirst 1 为首充 */
data class Item(
    val rechargeid: String = "",
    val type: Int = 0,
    val price: String? = null,
    val subtitle: String? = null,
    val rewardCoin: Int = 0,
    val rewardGiftCoin: Int = 0,
    val isFirst: Int = 0,
    val extend: Extend? = null,
)
