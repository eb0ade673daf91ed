/*
 * Starts MainActivity as a new process would. Before each test it resets process state, loads the
 * config and registers a user, and Activities destroys what was started. Tests check tab selection
 * from the tabIndex extra, the bus and newIntent, then the one-time start work: version check,
 * device report and push routing. The last test checks the double back to leave. RouteRecorder and
 * the server's call log show what the page opened and asked for.
 */
package com.app.bimo.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.bimo.R
import com.app.bimo.library_common.ext.getPrefBoolean
import com.app.bimo.library_common.helper.PushHelper
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.testing.Activities
import com.app.bimo.testing.AppRule
import com.app.bimo.testing.RouteRecorder
import com.app.bimo.testing.freshProcess
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The main page with its tabs. */
@RunWith(RobolectricTestRunner::class)
class MainJobTest {
    @get:Rule
    val rule = AppRule()

    @get:Rule
    val activities = Activities()

    @Before
    fun fresh() {
        freshProcess()
        rule.loadConfig()
        runBlocking { UserHelper.register() }
    }

    /**
     * Each pair becomes a string extra of the start intent.
     */
    private fun start(vararg extras: Pair<String, String>) =
        activities.start(MainActivity::class.java, Intent().apply { extras.forEach { putExtra(it.first, it.second) } })

    private fun launch(vararg extras: Pair<String, String>): MainActivity = start(*extras).get()

    /**
     * Pager position and bottom bar item together, so both must agree.
     */
    private fun MainActivity.page() = listOf(ui.viewPager2.currentItem, ui.bnv.selectedItemId)

    @Test
    fun tabIndexTheBarAndScrollMainPageSwitchPages() {
        var firstOpen = 0
        // Counts is_first_open events; one start must post it once and store IsFirstOpenApp as
        // false.
        LiveEventBus.get<Unit>("is_first_open").observeForever { firstOpen++ }
        val controller = start("tabIndex" to "bookshop")
        val main = controller.get()
        rule.idle()
        // tabIndex bookshop selects page 1 of the 3 pages.
        assertEquals(listOf(listOf(1, R.id.bookShopFragment), 3, 1, false), listOf(main.page(), main.ui.viewPager2.adapter!!.itemCount, firstOpen, rule.app.getPrefBoolean("IsFirstOpenApp", true)))
        main.ui.bnv.selectedItemId = R.id.mineFragment
        assertEquals(listOf(2, R.id.mineFragment), main.page())
        // Posting 0 on scroll_main_page moves to the shelf tab.
        LiveEventBus.get<Int>("scroll_main_page").post(0)
        rule.idle()
        assertEquals(listOf(0, R.id.bookselfFragment), main.page())
        // newIntent on the same controller reaches the running activity; userCenter selects page
        // 2.
        controller.newIntent(Intent().putExtra("tabIndex", "userCenter"))
        assertEquals(listOf(2, R.id.mineFragment), main.page())
    }

    @Test
    fun firstStartInTheProcessChecksTheVersionReportsTheDeviceAndOpensTheBookAndThePushPage() {
        // a notification clicked while the app starts waits for the main page
        PushHelper.init()
        // Delivers a push payload with redirectPosition 11 and a task id, running the app's click
        // handler as if the notification was tapped.
        val click = { PushAgent.getInstance(rule.app).deliverNotificationClick(rule.app, UMessage("""{"redirectPosition":11,"taskid":"t1001"}""")) }
        click()
        // Before the main page exists, the click only stores pushPath and routes nothing.
        rule.waitFor { PushHelper.pushPath != null }
        assertEquals(emptyList<String>(), RouteRecorder.paths())
        val main = launch("NovelId" to "n2001")
        // The first start asks /app/version, shows the update dialog and reports the device.
        rule.waitFor { rule.server.store.deviceReports.isNotEmpty() && ShadowDialog.getLatestDialog() != null }
        val update = ShadowDialog.getLatestDialog()
        assertEquals("1. 新增听书功能", update.findViewById<TextView>(com.app.bimo.library_common.R.id.tv_content)!!.text.lines().first())
        val opened = listOf("/reader/page", "/read/bookDetail").map { path -> RouteRecorder.postcards.single { it.path == path }.extras.getString("NovelId") }
        // The NovelId extra opens the reader for n2001, the stored push opens the detail of n1001,
        // and pushPath is then cleared.
        assertEquals(listOf("n2001", "n1001", null), opened + PushHelper.pushPath)
        // once the main page is up, a click opens its page at once
        click()
        rule.waitFor { RouteRecorder.paths().count { it == "/read/bookDetail" } == 2 }
        // A click after start routes at once, with report_referer 1 and nothing stored.
        assertEquals(listOf(1, null), listOf(RouteRecorder.postcards.last { it.path == "/read/bookDetail" }.extras.getInt("report_referer"), PushHelper.pushPath))
        assertEquals(UserHelper.user!!.uuid, rule.server.store.deviceReports.single()["uuid"])
        main.finish()
        ShadowDialog.reset()
        // A second launch in the same process must not repeat the start work: no dialog, and still
        // one version call and one report.
        launch()
        rule.idle(100)
        assertEquals(listOf(null, 1, 1), listOf(ShadowDialog.getLatestDialog(), rule.server.calls("/app/version").size, rule.server.store.deviceReports.size))
    }

    // utilcode's ToastUtils shows its text in a view of its own
    private fun toast() = ShadowToast.getLatestToast()?.view?.let(::text)

    /**
     * Joins the text of every TextView under v, depth first, so the toast's own layout reads as
     * one string.
     */
    private fun text(v: View): String = when (v) {
        is TextView -> v.text.toString()
        is ViewGroup -> (0 until v.childCount).joinToString("") { text(v.getChildAt(it)) }
        else -> ""
    }

    @Test
    fun backTwiceWithinTwoSecondsLeaves() {
        val main = launch()
        // The first back only shows the toast and leaves the activity running.
        main.onBackPressed()
        rule.idle()
        assertEquals(listOf("再按一次退出应用", false), listOf(toast(), main.isFinishing))
        Thread.sleep(2100) // the gap is measured on the wall clock
        ShadowToast.reset()
        // After more than two seconds this back counts as a first one again.
        main.onBackPressed()
        rule.idle()
        assertEquals(listOf("再按一次退出应用", false), listOf(toast(), main.isFinishing))
        // This back follows the last within two seconds, so the activity finishes.
        main.onBackPressed()
        rule.idle()
        assertEquals(true, main.isFinishing)
    }
}
