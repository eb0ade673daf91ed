/*
 * Hosts MineFragment, got through its router path, in a bare AppCompatActivity and checks the
 * entry list, header values and the route each tap leads to. Which entries appear depends on
 * whether the config was loaded and whether the user is real or VIP. open waits for the coin text
 * before clearing the recorder, so the recorded paths come only from the taps.
 */
package com.app.bimo.module_mine

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.ext.dpToPx
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.module_mine.ui.adapter.UserListAdapter
import com.app.bimo.module_mine.ui.fragment.MineFragment
import com.app.bimo.testing.AppRule
import com.app.bimo.testing.RouteRecorder
import com.mob.secverify.SecVerify
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The mine tab. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    @get:Rule
    val rule = AppRule()

    private fun open(): MineFragment {
        val f = ARouter.getInstance().build("/module_mine/home").navigation() as MineFragment
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        rule.waitFor { coins(f).text.isNotEmpty() }
        RouteRecorder.postcards.clear()
        return f
    }

    /**
     * By position: the coin value is the second child of clDeal, so reordering that layout breaks
     * every caller.
     */
    private fun coins(f: MineFragment) = f.ui.clDeal.getChildAt(1) as TextView

    private fun entries(f: MineFragment) = (f.ui.userRv.adapter as UserListAdapter).data.map { it.title }

    /** Taps (a list entry or a view) come 600 ms apart, past the 500 ms tap guards. */
    private fun tap(f: MineFragment, entry: Int) = rule.idle(600).also {
        val a = f.ui.userRv.adapter as UserListAdapter
        a.getOnItemClickListener()!!.onItemClick(a, f.ui.userRv, entry)
    }

    private fun tap(v: View) = rule.idle(600).also { v.performClick() }

    @Test
    fun entriesWithTaskCentreLeadWhereTheCodeSaysAndRefreshReloadsTheUser() {
        // Loading the config puts the welfare entry first; without it the other entries shift up
        // one place.
        rule.loadConfig()
        runBlocking { UserHelper.register() }
        val f = open()
        assertEquals(listOf("福利中心", "阅读足迹", "我的评论", "阅读偏好", "切换账号", "设置"), entries(f))
        val name = (f.ui.ivVip.parent as ViewGroup).getChildAt(0) as TextView
        assertEquals(listOf(UserHelper.user!!.nickname, "30", View.VISIBLE), listOf(name.text, coins(f).text, f.ui.tvBindMobile.visibility))
        // Verification support is off while the entries are tapped, and switch account is then
        // expected to open the login route. The finally block restores support even when a tap
        // throws.
        SecVerify.setVerifySupport(false)
        try {
            (0..5).forEach { tap(f, it) }
        } finally {
            SecVerify.setVerifySupport(true)
        }
        // A device user's comments entry also leads to login. Both the settings view and entry go
        // to setting home, and bind mobile opens login with is_bind_mobile true.
        f.ui.run { listOf(vGoSetting, vBookCoinTicket, tvCharge, clOpenVip, tvVipExpire, tvBindMobile) }.forEach(::tap)
        assertEquals(listOf("/module_mine/WelfareActivity", "/module_mine/footprint", "/module_mine/login", "/module_mine/like",
            "/module_mine/login", "/module_setting/home", "/module_setting/home", "/module_mine/book_coin_ticket",
            "/module_charge/book_charge", "/module_charge/open_vip", "/module_charge/book_charge", "/module_mine/login"),
            RouteRecorder.paths())
        assertEquals(true, RouteRecorder.postcards.last().extras.getBoolean("is_bind_mobile"))

        // Coins are changed only on the server; the pull-to-refresh must fetch the user again for
        // 99 to show.
        rule.server.store.users.getValue(UserHelper.user!!.uuid).coins = 99
        f.ui.srl.autoRefresh()
        rule.waitFor { coins(f).text == "99" }
    }

    @Test
    fun withoutTaskCentreEntriesShiftAndRealUserOpensMyComments() {
        val store = rule.server.store
        // A VIP user with a number, logged in by a directly issued token, hides open-VIP, deal and
        // bind. The list's top margin becomes 26 dp, comments open MyCommentActivity and the VIP
        // expiry tap only toasts.
        val u = store.newUser("d1", "13900139000").apply { isVip = 1 }
        UserHelper.token = store.issueToken(u)
        runBlocking { UserHelper.refreshUserInfo() }
        val f = open()
        assertEquals(listOf("阅读足迹", "我的评论", "阅读偏好", "切换账号", "设置"), entries(f))
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), f.ui.run { listOf(clOpenVip, clDeal, tvBindMobile).map { it.visibility } })
        assertEquals(26.dpToPx, (f.ui.userRv.layoutParams as ConstraintLayout.LayoutParams).topMargin)
        tap(f, 0)
        tap(f, 1)
        tap(f.ui.tvVipExpire)
        assertEquals(listOf("/module_mine/footprint", "/module_mine/MyCommentActivity"), RouteRecorder.paths())
        assertEquals("VIP会员", ShadowToast.getTextOfLatestToast())
    }
}
