/*
 * Single access point for the recharge API. Each BaseResponse is unwrapped with data(). For order
 * checks, the result triggers a user refresh and a pay_success broadcast, or a toast when the
 * order is unpaid.
 */
package com.app.bimo.module_charge.repository

import android.os.Bundle
import androidx.core.os.bundleOf
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.ext.toastOnUi
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.module_charge.api.ChargeService
import com.app.bimo.module_charge.model.bean.OrderBean
import com.app.bimo.module_charge.model.bean.OrderStatusBean
import com.app.bimo.module_charge.model.bean.PayComboBean
import com.jeremyliao.liveeventbus.LiveEventBus

object ChargeRepository {
    /**
     * The Retrofit service is created on first use.
     */
    private val api by lazy { RetrofitHelper.create(ChargeService::class.java) }

    suspend fun getChargeItem(): List<PayComboBean> = api.getChargeItem().data()

    suspend fun getRechargeOrder(rechargeid: String, params: MutableMap<String, String>): OrderBean =
        api.getRechargeOrder(rechargeid, params).data()

    /** 查询订单：已支付则刷新用户（书币）并发出 pay_success，未支付则提示 */
    suspend fun checkOrder(order: OrderBean): OrderStatusBean? {
        val status = api.checkOrder(order.orderId).data()
        // Status 1 means paid; any other status only shows a toast, and the status is still
        // returned to the caller.
        if (status.status == 1) {
            // Refreshing the user updates the coin balance that screens observe through
            // UserHelper.
            UserHelper.refreshUserInfo()
            // Listeners of pay_success receive the order id in a Bundle under the key orderId.
            LiveEventBus.get<Bundle>("pay_success").post(bundleOf("orderId" to order.orderId))
        } else {
            BaseApplication.instance.toastOnUi("订单尚未支付")
        }
        return status
    }
}
