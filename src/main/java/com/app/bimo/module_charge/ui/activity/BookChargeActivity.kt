/*
 * Shows the user's balance, then loads charge items through the view model and binds them into the
 * same layout the recharge dialog uses. Each order posted to orderData starts Alipay or WeChat
 * payment. A pay_back event then opens the after-pay dialog for the latest order.
 */
package com.app.bimo.module_charge.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.bimo.app.utils.PayManager
import com.app.bimo.library_common.ext.toastOnUi
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.helper.http.Status
import com.app.bimo.module_charge.R
import com.app.bimo.module_charge.ui.dialog.PayAfterDialogFragment
import com.app.bimo.module_charge.ui.dialog.bindCharge
import com.app.bimo.module_charge.viewmodel.BookChargeViewModel
import com.jeremyliao.liveeventbus.LiveEventBus

/** 书币充值页：余额、支付方式与套餐 */
@Route(path = "/module_charge/book_charge")
class BookChargeActivity : AppCompatActivity() {
    private val vm: BookChargeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_charge)
        val balance = findViewById<TextView>(R.id.tv_balance)!!.apply { visibility = View.VISIBLE }
        // When there is no user, the balance shows 0.
        UserHelper.userLiveData.observe(this) { balance.text = getString(R.string.charge_balance, it?.bookCoin ?: 0) }
        vm.chargeList.observe(this) {
            // Loading states other than success and error are ignored.
            if (it.status == Status.SUCCESS) findViewById<View>(R.id.ll_charge)!!.bindCharge(it.data.orEmpty(), vm)
            else if (it.status == Status.ERROR) toastOnUi(it.msg)
        }
        vm.orderData.observe(this) {
            // Any payKey other than aliPay goes to WeChat pay.
            if (it.payKey == "aliPay") PayManager.payByAlipay(this, it) else PayManager.payByWx(this, it)
        }
        LiveEventBus.get<Boolean>("pay_back").observe(this) {
            // Does nothing if no order has been created yet.
            vm.orderData.value?.let { PayAfterDialogFragment(it).show(supportFragmentManager, "PayAfterDialogFragment") }
        }
        // The load starts after the observers are registered, so its result reaches them.
        vm.getChargeItems()
    }
}
