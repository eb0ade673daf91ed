/*
 * Drives a recharge screen. getChargeItems loads the pay options into chargeList, the UI sets
 * selectPayWay and selectCombo, and pay() checks the user and the selection before requesting an
 * order, which is published through orderData. checkOrder queries an order's status and hands the
 * result to a callback. The loading LiveData fields hold a message while a request runs and are
 * cleared to null when it ends, while isPaying and canClickPay gate the pay action.
 */
package com.app.bimo.module_charge.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.app.bimo.library_common.base.BaseViewModel
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.helper.http.Resource
import com.app.bimo.library_common.util.DoubleUtils
import com.app.bimo.library_common.util.TapPosition
import com.app.bimo.module_charge.model.bean.Item
import com.app.bimo.module_charge.model.bean.OrderBean
import com.app.bimo.module_charge.model.bean.OrderStatusBean
import com.app.bimo.module_charge.model.bean.PayComboBean
import com.app.bimo.module_charge.repository.ChargeRepository
import com.blankj.utilcode.util.ToastUtils

class BookChargeViewModel(application: Application) : BaseViewModel(application) {
    val loadingLiveData = MutableLiveData<String>(null)
    val loadingChargeItem = MutableLiveData<String>(null)
    val isPaying = MutableLiveData(false)
    val chargeList = MutableLiveData<Resource<List<PayComboBean>>>()
    val canClickPay = MutableLiveData(true)

    /**
     * The value -1 means no referer; any other value is sent as the "referer" parameter.
     */
    var referer = -1
    /**
     * Sent as "relaid" only when non-null.
     */
    var relaid: String? = null

    /**
     * Both selections are reset to null inside each getChargeItems request, so pay() refuses to
     * proceed until the user picks again.
     */
    var selectCombo: Item? = null
    var selectPayWay: PayComboBean? = null

    val orderData = MutableLiveData<OrderBean>()

    /**
     * Builds the order parameters from fixed flags plus the optional referer and relaid, then
     * requests an order for the combo's rechargeid.
     */
    private fun getRechargeOrder(item: Item, payComboBean: PayComboBean) {
        val map = mutableMapOf(
            "payid" to payComboBean.payid,
            "type" to "1",
            "isInstall" to "1",
            "orderType" to "1",
        )
        if (referer != -1) {
            map["referer"] = referer.toString()
        }
        relaid?.let {
            map["relaid"] = it
        }
        execute {
            ChargeRepository.getRechargeOrder(item.rechargeid, map)
        }
            .onStart { isPaying.postValue(true) }
            .onError {
                // On failure the pay state is rolled back so the user can try again.
                onError(it)
                isPaying.postValue(false)
                canClickPay.postValue(true)
            }
            .onSuccess {
                // The order is tagged with the selected pay way's payKey before being published.
                it.payKey = payComboBean.payKey
                orderData.value = it
            }
            .onFinally { loadingLiveData.postValue(null) }
            .start()
    }

    /**
     * The callback receives the status on success or null on error, and the loading message is
     * cleared either way.
     */
    fun checkOrder(orderBean: OrderBean, callback: (OrderStatusBean?) -> Unit) {
        execute { ChargeRepository.checkOrder(orderBean) }.onStart {
            loadingLiveData.postValue("正在查询订单状态")
        }.onSuccess {
            callback(it)
        }.onError {
            onError(it)
            callback(null)
        }.invokeOnCompletion {
            loadingLiveData.postValue(null)
        }.start()
    }

    /**
     * 获取充值列表
     */
    fun getChargeItems() {
        execute {
            selectPayWay = null
            selectCombo = null
            ChargeRepository.getChargeItem()
        }.onStart {
            loadingChargeItem.postValue("正在获取充值套餐")
            chargeList.value = Resource.load(null)
        }.onError {
            // The value returned by onError becomes the error payload of the Resource.
            chargeList.value = Resource.error(null, onError(it))
        }.onSuccess {
            chargeList.value = Resource.success(it)
        }.onFinally {
            loadingChargeItem.postValue(null)
        }.start()
    }

    /**
     * 支付操作
     */
    fun pay() {
        // A user who is not real and has not bound a channel is sent to mobile binding instead of
        // paying.
        if (!UserHelper.isRealUser() && UserHelper.user?.hasBindChannel != 1) {
            UserHelper.skipBindMobile()
            return
        }
        if (selectPayWay == null) {
            ToastUtils.showShort("请选择支付方式")
            return
        }
        if (selectCombo == null) {
            ToastUtils.showShort("请选择充值套餐")
            return
        }
        // Repeated taps on PAY within DoubleUtils' window are ignored.
        if (DoubleUtils.isFastDoubleClick(TapPosition.PAY)) {
            return
        }

        // Stays false until an order request fails.
        canClickPay.value = false

        loadingLiveData.postValue("正在生成订单中")

        getRechargeOrder(selectCombo!!, selectPayWay!!)
    }
}
