/*
 * Walks the mine module's account pages under Robolectric against the server held by AppRule. Each
 * test opens a page through its ARouter route, types into its views and taps with pauses between
 * taps. It then waits for the page or the server to settle and checks both the views and the
 * server's store. The helper open routes and builds the activity the router started, code gets a
 * verification code from the server and reads it back from the store, and read records chapters
 * through RecordHelper so the footprint page has data. Tests that need a device user call
 * UserHelper.register first.
 */
package com.app.bimo.module_mine

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import apiserver.MineRoutes
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.ext.getPrefBoolean
import com.app.bimo.library_common.helper.RecordHelper
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.model.bean.NovelBean
import com.app.bimo.library_common.repository.NovelRepository
import com.app.bimo.module_charge.repository.ChargeRepository
import com.app.bimo.module_mine.ui.activity.AccountActivity
import com.app.bimo.module_mine.ui.activity.FootprintActivity
import com.app.bimo.module_mine.ui.activity.LoginActivity
import com.app.bimo.module_mine.ui.activity.SettingLikeActivity
import com.app.bimo.module_mine.ui.adapter.RecordAdapter
import com.app.bimo.module_mine.ui.fragment.AccountTabFragment
import com.app.bimo.testing.AppRule
import com.app.bimo.testing.RouteRecorder
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Login and bind mobile, account, reading preference, footprint. */
@RunWith(RobolectricTestRunner::class)
class MineAccountJobsTest {
    @get:Rule
    val rule = AppRule()
    /**
     * One number is typed into the field, keys the server's code map and finds the created user,
     * so all three uses must stay the same.
     */
    private val mobile = "13912345678"

    /** Opens the page by its route, as the app does. */
    private fun <T : Activity> open(cls: Class<T>, path: String, vararg extras: Pair<String, Any?>): T {
        ARouter.getInstance().build(path).with(bundleOf(*extras)).navigation()
        RouteRecorder.postcards.clear()
        return Robolectric.buildActivity(cls, shadowOf(rule.app).nextStartedActivity).setup().get()
    }

    /**
     * Idles 600 ms of scheduler time before clicking, so back-to-back taps are always spaced
     * apart.
     */
    private fun tap(v: View) = rule.idle(600).also { v.performClick() }

    private fun RecyclerView.data() = (adapter as RecordAdapter<*>).data

    /**
     * Always reads row 0; i picks the child TextView inside that row, not the row. Throws when row
     * 0 is not laid out or the child is not a TextView.
     */
    private fun RecyclerView.text(i: Int) = ((findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(i) as TextView).text.toString()

    /** Asks for a code and types the one the server made. */
    private fun LoginActivity.code() {
        ui.etAccount.setText(mobile)
        tap(ui.tvGetCode)
        rule.waitFor { !ui.tvGetCode.isEnabled && MineRoutes.codes(rule.server.store)[mobile] != null }
        ui.etCode.setText(MineRoutes.codes(rule.server.store)[mobile])
    }

    @Test
    fun loginInputErrorsThenLoginWithTheServersCode() {
        val page = open(LoginActivity::class.java, "/module_mine/login")
        val error = { rule.idle().let { page.ui.tvError.text.toString() } }
        // Checking with both fields empty shows the phone prompt first, and the login button stays
        // disabled.
        page.vm.checkLoginOrBind()
        assertEquals(listOf("请输入手机号码", false), listOf(error(), page.ui.tvLogin.isEnabled))
        // The number format is checked before the code length: seven digits give the format error,
        // and a valid number with a two-digit code gives the four-digit error.
        page.ui.etAccount.setText("1391234")
        page.ui.etCode.setText("1234")
        tap(page.ui.tvLogin)
        assertEquals("手机号码格式错误，请填写正确的手机号", error())
        page.ui.etAccount.setText(mobile)
        page.ui.etCode.setText("12")
        tap(page.ui.tvLogin)
        assertEquals("请输入4位验证码", error())
        page.code()
        tap(page.ui.tvLogin)
        // With valid input but the agreement unchecked, only a toast and the shake animator
        // result, and no /user/login call reaches the server.
        assertEquals(listOf("请先勾选同意协议", true, 0), listOf(ShadowToast.getTextOfLatestToast(), page.vm.shakeAnimator!!.isStarted, rule.server.calls("/user/login").size))

        val code = MineRoutes.codes(rule.server.store)[mobile]!!
        page.ui.agreeCheckbox.performClick()
        // Adding 1 mod 10000 and padding to four digits always gives a well-formed code that
        // differs from the real one, e.g. 9999 becomes 0000, so the server's own check rejects it.
        page.ui.etCode.setText("%04d".format((code.toInt() + 1) % 10000))
        tap(page.ui.tvLogin)
        rule.waitFor { error() == "验证码错误" }
        page.ui.etCode.setText(code)
        tap(page.ui.tvLogin)
        rule.waitFor { page.isFinishing }
        val user = rule.server.store.users.values.single { it.mobile == mobile }
        // A successful login finishes the page, loads the store's user for this number, marks it
        // real and leaves channel report type 2.
        assertEquals(listOf(user.uuid, true, 2), listOf(UserHelper.user!!.uuid, UserHelper.isRealUser, rule.server.store.channelReports.last()["type"]))
    }

    @Test
    fun bindMobileMakesTheDeviceUserReal() {
        runBlocking { UserHelper.register() }
        // The is_bind_mobile extra swaps the login button for the finish-bind button.
        val page = open(LoginActivity::class.java, "/module_mine/login", "is_bind_mobile" to true)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(page.ui.tvLogin.visibility, page.ui.tvFinishBind.visibility))
        page.code()
        tap(page.ui.tvFinishBind)
        rule.waitFor { page.isFinishing }
        // Binding gives the existing device user (same uuid) the number instead of creating a new
        // user.
        assertEquals(listOf(mobile, true), listOf(rule.server.store.users.getValue(UserHelper.user!!.uuid).mobile, UserHelper.isRealUser))
    }

    @Test
    fun accountShowsBalanceChargeAndConsumeRecords() {
        val store = rule.server.store
        // Balance 610 traces as 30 coins from registration, minus 20 for chapter 3 of n1001, plus
        // 600 from the paid recharge order that checkOrder confirms.
        runBlocking {
            UserHelper.register()
            NovelRepository.buyChapter(rule.chapters("n1001")[3], true, 0, null)
            val order = ChargeRepository.getRechargeOrder("r1", mutableMapOf("payid" to "1"))
            store.markPaid(order.orderId)
            ChargeRepository.checkOrder(order)
        }
        val page = open(AccountActivity::class.java, "/module_mine/book_coin_ticket")
        rule.waitFor { page.ui.tvBookCoinVal.text == "610" }
        assertEquals("书券：600", page.ui.tvBookTicketVal.text)
        // Queried afresh each call because the tab fragments and their lists fill asynchronously;
        // the extra 100 ms idle lets row 0 lay out before text reads it.
        val tabs = { page.supportFragmentManager.fragments.filterIsInstance<AccountTabFragment>().map { it.ui.rvList } }
        rule.waitFor { tabs().size == 2 && tabs().all { it.data().isNotEmpty() } }
        rule.idle(100)
        val (charge, consume) = tabs()
        assertEquals(listOf(1, "充值600书币  ¥6.0", 1, "《${store.book("n1001").novelName}》${store.book("n1001").chapters[3].title}", "-20书币"),
            listOf(charge.data().size, charge.text(0), consume.data().size, consume.text(0), consume.text(1)))
    }

    @Test
    fun preferenceIsSavedAndRegistrationGoesOnToMain() {
        runBlocking { UserHelper.register() }
        val page = open(SettingLikeActivity::class.java, "/module_mine/like", "registerLike" to true, "fromSplash" to true)
        // Six channel rows must load first. Saving with no channel selected gives a toast; after
        // male and rows 0 and 2, the server stores likes 1 and 3 and channel 1.
        rule.waitFor { page.ui.rvList.adapter!!.itemCount == 6 }
        tap(page.ui.tvSave)
        rule.waitFor { ShadowToast.getTextOfLatestToast() == "请选择频道" }
        page.ui.tvMale.performClick()
        listOf(0, 2).forEach { page.ui.rvList.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        tap(page.ui.tvSave)
        rule.waitFor { page.isFinishing }
        val uuid = UserHelper.user!!.uuid
        // Coming from the splash, a save routes on to MainActivity and clears the first-open flag.
        assertEquals(listOf(1, listOf(1, 3), 1, "/bimo/MainActivity", false),
            listOf(rule.server.store.users.getValue(uuid).channel, MineRoutes.likes(rule.server.store)[uuid], UserHelper.user!!.channel,
                RouteRecorder.paths().last(), rule.app.getPrefBoolean("IsFirstOpenApp", true)))
    }

    /**
     * The first chapter is passed to init and added again in the loop. The 5000 ms idle lets
     * reading time build up before timeStop; the footprint tests rely on this leaving a record.
     */
    private fun read(novelid: String, vararg chapters: String) {
        RecordHelper.init(novelid, chapters[0])
        chapters.forEach(RecordHelper::addChapterId)
        rule.idle(5000)
        RecordHelper.timeStop()
    }

    @Test
    fun footprintListsBooksReadAndOpensTheReader() {
        runBlocking { UserHelper.register() }
        read("n2002", "n2002c01", "n2002c02")
        val page = open(FootprintActivity::class.java, "/module_mine/footprint")
        rule.waitFor { page.ui.rvList.data().isNotEmpty() }
        val title = rule.server.store.book("n2002").chapters[1].title
        // The row shows the last chapter read, n2002c02, not the first.
        assertEquals(listOf("n2002", title), page.ui.rvList.data().map { it as NovelBean }.flatMap { listOf(it.novelid, it.lastChapterTitle) })
        read("n1003", "n1003c01")
        // The page does not reload by itself; posting this event makes it fetch again, and the
        // newer book n1003 then sits at row 0.
        LiveEventBus.get<Unit>("refresh_footprint_page").post(Unit)
        rule.waitFor { page.ui.rvList.data().size == 2 }
        rule.idle(100)
        page.ui.rvList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(listOf("/reader/page", "n1003"), RouteRecorder.postcards.last().run { listOf(path, extras.getString("NovelId")) })
    }
}
