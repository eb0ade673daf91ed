/*
 * Starts a payment for one order on one of two channels, and both public calls go through pay with
 * their channel string. The result is not used here. It is only broadcast on the event bus, for
 * pages to act on.
 */
package com.app.bimo.app.utils

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import com.app.bimo.module_charge.model.bean.OrderBean
import com.jeremyliao.liveeventbus.LiveEventBus
import com.paynet.PayNet

/** 拉起支付：支付页返回后发出 pay_cancel（取消时，带 orderId、type）与 pay_back，由页面查询订单结果 */
object PayManager {
    fun payByWx(activity: Activity, order: OrderBean) = pay(activity, order, "wechat")

    fun payByAlipay(activity: Activity, order: OrderBean) = pay(activity, order, "alipay")

    private fun pay(activity: Activity, order: OrderBean, type: String) {
        PayNet.pay(activity, type, order.orderId) { code, orderId ->
            if (code == PayNet.CANCELLED) LiveEventBus.get<Bundle>("pay_cancel").post(bundleOf("orderId" to orderId, "type" to type))
            LiveEventBus.get<Boolean>("pay_back").post(true)
        }
    }
}
