/*
 * Exercises recharge end to end against the test server. The charge page creates an order whose
 * pay call ends in a pay_cancel event and the after-pay dialog. That dialog's "paid" button checks
 * the order: an unpaid order only shows a toast, while a paid one credits coins and posts
 * pay_success. Other tests show that the dialog survives a recreate. They also show that the
 * recharge dialog sends the chosen pay way and combo, and that the view model checks the user, pay
 * way and combo before creating an order.
 */
package com.app.bimo.module_charge

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.app.bimo.app.utils.PayManager
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.module_charge.model.bean.Item
import com.app.bimo.module_charge.model.bean.OrderBean
import com.app.bimo.module_charge.repository.ChargeRepository
import com.app.bimo.module_charge.ui.activity.BookChargeActivity
import com.app.bimo.module_charge.ui.dialog.PayAfterDialogFragment
import com.app.bimo.module_charge.ui.dialog.RechargeDialog
import com.app.bimo.module_charge.viewmodel.BookChargeViewModel
import com.app.bimo.testing.AppRule
import com.app.bimo.testing.RouteRecorder
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Recharge. */
@RunWith(RobolectricTestRunner::class)
class ChargeJobTest {
    @get:Rule
    val rule = AppRule()
    private val store get() = rule.server.store

    /**
     * A null mobile gives a user without a bound phone, which pay treats as not logged in.
     */
    private fun login(mobile: String? = "13800138000") = runBlocking {
        UserHelper.token = store.issueToken(store.newUser("a1", mobile))
        UserHelper.refreshUserInfo()
    }

    /**
     * The returned list receives every value posted under the key after this call, so subscribe
     * before the action being observed.
     */
    private fun <T> events(key: String) = mutableListOf<T>().also { l -> LiveEventBus.get<T>(key).observeForever { l += it } }

    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    /** ToastUtils (utilcode) shows its text in a view of its own. */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text

    /**
     * The holder must already be laid out, or the non-null assertion throws.
     */
    private fun RecyclerView.click(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    @Test
    fun chargePagePaysAnOrderThatStaysUnpaidUntilMarkedPaid() {
        login()
        val cancels = events<Bundle>("pay_cancel")
        val successes = events<Bundle>("pay_success")
        val page = Robolectric.buildActivity(BookChargeActivity::class.java).setup().get()
        val root = page.window.decorView
        // Four combo rows mean the charge items have loaded, so the balance and the default
        // selection are in place.
        rule.waitFor { root.v<RecyclerView>(R.id.rv_combo).childCount == 4 }
        val balance = root.v<TextView>(R.id.tv_balance)
        assertEquals("书币余额：30", balance.text)
        fun payAndCheck(): String {
            rule.idle(600)
            root.v<View>(R.id.tv_pay).performClick()
            rule.waitFor { page.supportFragmentManager.findFragmentByTag("PayAfterDialogFragment") != null }
            // The order id is read from the last pay_cancel event, whose type shows the default
            // pay way was used.
            val order = cancels.last().getString("orderId")!!
            assertEquals("wechat", cancels.last().getString("type"))
            return order
        }
        fun paid() = (page.supportFragmentManager.findFragmentByTag("PayAfterDialogFragment") as PayAfterDialogFragment).ui.btnPaid.performClick()

        val first = payAndCheck()
        // The first order uses the default selection: recharge id r1 with pay id 1.
        assertEquals(listOf("r1", "1"), rule.server.calls("/charge/order").single().let { listOf(it["rechargeid"], it["payid"]) })
        rule.idle(600)
        paid()
        // For an unpaid order, "paid" shows a toast and closes the dialog, and the balance stays
        // at 30.
        rule.waitFor { ShadowToast.getTextOfLatestToast() == "订单尚未支付" }
        rule.waitFor { page.supportFragmentManager.findFragmentByTag("PayAfterDialogFragment") == null }
        assertFalse(store.orders.getValue(first).paid)
        assertEquals(30, UserHelper.user!!.bookCoin)

        val second = payAndCheck()
        // Once the server marks the order paid, the same button credits it: 30 plus 600 gives 630,
        // and pay_success carries that order id.
        store.markPaid(second)
        rule.idle(600)
        paid()
        rule.waitFor { balance.text == "书币余额：630" && successes.isNotEmpty() }
        assertEquals(second, successes.single().getString("orderId"))
        // Checking the paid order again leaves the coins at 630, so it is credited only once.
        runBlocking { ChargeRepository.checkOrder(OrderBean(second)) }
        assertEquals(630, store.users.values.single().coins)
        assertEquals(3, runBlocking { ChargeRepository.getChargeItem() }[0].items.size)
    }

    @Test
    fun theAfterPayDialogOutlivesARecreate() {
        login()
        val page = Robolectric.buildActivity(BookChargeActivity::class.java).setup()
        fun dialog() = page.get().supportFragmentManager.findFragmentByTag("PayAfterDialogFragment") as PayAfterDialogFragment?
        rule.waitFor { page.get().window.decorView.v<RecyclerView>(R.id.rv_combo).childCount == 4 }
        rule.idle(600)
        page.get().window.decorView.v<View>(R.id.tv_pay).performClick()
        rule.waitFor { dialog() != null }
        // The recreated activity's fragment manager restores the dialog, and its button still
        // checks the order.
        page.recreate()
        rule.idle(600)
        dialog()!!.ui.btnPaid.performClick()
        rule.waitFor { ShadowToast.getTextOfLatestToast() == "订单尚未支付" }
    }

    @Test
    fun rechargeDialogPaysWithTheChosenWayAndCombo() {
        login()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[BookChargeViewModel::class.java]
        vm.getChargeItems()
        rule.waitFor { vm.chargeList.value?.data != null }
        // The dialog is built from the list the view model loaded and shares that view model, so
        // its choices land in selectPayWay and selectCombo.
        RechargeDialog(vm.chargeList.value!!.data!!, vm).show(activity.supportFragmentManager, "RechargeDialog")
        rule.idle(100)
        val dialog = activity.supportFragmentManager.findFragmentByTag("RechargeDialog")!!.requireView()
        // The second pay way and the third combo give the order recharge id r3 and pay id 2.
        dialog.v<RecyclerView>(R.id.rv_pay_way).click(1)
        rule.idle()
        dialog.v<RecyclerView>(R.id.rv_combo).click(2)
        assertEquals("aliPay", vm.selectPayWay!!.payKey)
        dialog.v<View>(R.id.tv_pay).performClick()
        rule.waitFor { vm.orderData.value != null }
        assertEquals(listOf("r3", "2"), rule.server.calls("/charge/order").single().let { listOf(it["rechargeid"], it["payid"]) })
        // Subscribing only now keeps the order step's events out, so the pay call below must post
        // exactly one pay_cancel with the order id and one pay_back of true.
        val cancels = events<Bundle>("pay_cancel")
        val backs = events<Boolean>("pay_back")
        PayManager.payByAlipay(activity, vm.orderData.value!!.also { assertEquals("aliPay", it.payKey) })
        rule.idle()
        assertEquals(listOf(vm.orderData.value!!.orderId, "alipay"), cancels.single().let { listOf(it.getString("orderId"), it.getString("type")) })
        assertEquals(listOf(true), backs)
    }

    @Test
    fun payRules() {
        // The rules are checked in order. A user without a mobile is routed to login. Then a
        // missing pay way and a missing combo each give a toast. An unknown combo, r9, creates no
        // order and re-enables the pay button.
        val vm = BookChargeViewModel(rule.app)
        login(null)
        vm.pay()
        assertEquals(listOf("/module_mine/login"), RouteRecorder.paths())
        login()
        vm.pay()
        rule.waitFor { toast() == "请选择支付方式" }
        vm.selectPayWay = runBlocking { ChargeRepository.getChargeItem() }[0]
        vm.pay()
        rule.waitFor { toast() == "请选择充值套餐" }
        vm.selectCombo = Item("r9")
        rule.idle(600)
        vm.pay()
        rule.waitFor { vm.canClickPay.value == true }
        assertTrue(store.orders.isEmpty())
    }
}
