/*
 * Launches SplashActivity from the launcher intent on a fresh process and follows the start:
 * protocol dialog, permission request, registration and the route chosen at the end. Activities
 * owns the splash, dialogs are read through ShadowDialog, and RouteRecorder shows where the splash
 * went. The prefs isAgreeProtocol, isFinishRequestPermission and IsFirstOpenApp decide which steps
 * are skipped.
 */
package com.app.bimo.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.app.bimo.library_common.R
import com.app.bimo.library_common.ext.getPrefBoolean
import com.app.bimo.library_common.ext.putPrefBoolean
import com.app.bimo.library_common.helper.AppConfigHelper
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.testing.Activities
import com.app.bimo.testing.AppRule
import com.app.bimo.testing.RouteRecorder
import com.app.bimo.testing.freshProcess
import com.app.bimo.testing.grantAsked
import com.app.bimo.testing.withChannel
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The start through the splash. */
@RunWith(RobolectricTestRunner::class)
class SplashJobTest {
    @get:Rule
    val rule = AppRule()

    @Before
    fun fresh() = freshProcess()

    @get:Rule
    val activities = Activities()

    private fun launch(taskRoot: Boolean = true): SplashActivity =
        activities.start(SplashActivity::class.java, rule.app.packageManager.getLaunchIntentForPackage(rule.app.packageName), taskRoot).get()

    /**
     * Text of the view with id in the latest dialog, or null when no dialog is showing.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun firstStartAsksForTheProtocolThenThePermissionsThenOpensThePreferencePage() {
        val splash = launch()
        // No dialog at 900 ms of looper time, but the protocol dialog is up at 1000 ms, so it
        // shows after a delay between the two.
        rule.idle(900)
        assertNull(dialogText(R.id.tv_title))
        rule.idle(100)
        assertEquals("用户协议与隐私政策", dialogText(R.id.tv_title))
        // Confirming stores the agreement and lets registration go on.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        rule.idle()
        assertEquals(true, rule.app.getPrefBoolean("isAgreeProtocol", false))
        rule.waitFor { UserHelper.user != null }
        rule.idle(100)
        // No route yet: the splash waits for the permission answer.
        assertEquals(emptyList<String>(), RouteRecorder.paths())
        rule.grantAsked(splash)
        rule.waitFor { RouteRecorder.paths().isNotEmpty() }
        // a new user has no channel yet: the preference page, and the next start still counts as the first
        val postcard = RouteRecorder.postcards.single()
        // A user without a channel goes to the preference page with registerLike and fromSplash
        // true.
        assertEquals(listOf("/module_mine/like", true, true), listOf(postcard.path, postcard.extras.getBoolean("registerLike"), postcard.extras.getBoolean("fromSplash")))
        assertEquals(listOf(true, true), listOf(splash.isFinishing, rule.app.getPrefBoolean("IsFirstOpenApp", true)))
    }

    @Test
    fun laterStartGoesStraightToTheMainPageForAUserWithAChannel() {
        rule.app.putPrefBoolean("isAgreeProtocol", true)
        rule.app.putPrefBoolean("isFinishRequestPermission", true)
        rule.app.putPrefBoolean("IsFirstOpenApp", false)
        runBlocking { UserHelper.register() }
        // Gives the single server user channel 1, so the splash can go straight to the main page.
        rule.server.store.users.values.single().channel = 1
        val splash = launch()
        rule.waitFor { RouteRecorder.paths().isNotEmpty() }
        assertEquals(listOf("/bimo/MainActivity"), RouteRecorder.paths())
        assertEquals(listOf(true, null), listOf(splash.isFinishing, ShadowDialog.getLatestDialog()))
        // The permission step is marked finished, so no request is made.
        assertNull(shadowOf(splash).lastRequestedPermission)
    }

    @Test
    fun disagreeingOrASecondLaunchIntoTheTaskClosesTheSplashAndOpensNothing() {
        val splash = launch()
        rule.idle(1000)
        // Cancel on the protocol dialog finishes the splash, with the agreement still false.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel)!!.performClick()
        assertEquals(listOf(true, false), listOf(splash.isFinishing, rule.app.getPrefBoolean("isAgreeProtocol", false)))
        ShadowDialog.reset()
        // A launch that is not task root finishes at once, with no dialog and no route.
        val second = launch(taskRoot = false)
        rule.idle(1000)
        assertEquals(listOf(true, null), listOf(second.isFinishing, ShadowDialog.getLatestDialog()))
        rule.idle(100)
        assertEquals(emptyList<String>(), RouteRecorder.paths())
    }

    @Test
    fun channelBuildAsksForThePhonePermissionAndWaitsForTheChannelMessage() {
        // A channel build asks only READ_PHONE_STATE, shows no protocol dialog, and routes only
        // when app_channel_msg arrives, taking NovelId from it.
        withChannel("c1") {
            runBlocking { UserHelper.register() }
            val splash = launch()
            rule.idle(1000)
            assertNull(ShadowDialog.getLatestDialog())
            assertEquals(listOf(android.Manifest.permission.READ_PHONE_STATE), shadowOf(splash).lastRequestedPermission.requestedPermissions.toList())
            rule.grantAsked(splash)
            // The SDK is started and the user is set, yet nothing routes until the channel
            // message.
            rule.waitFor { AppConfigHelper.initSdk && UserHelper.user != null }
            rule.idle(100)
            assertEquals(emptyList<String>(), RouteRecorder.paths())
            LiveEventBus.get<Bundle>("app_channel_msg").post(Bundle().apply { putString("NovelId", "n1001") })
            rule.waitFor { RouteRecorder.paths().isNotEmpty() }
            val postcard = RouteRecorder.postcards.single()
            assertEquals(listOf("/bimo/MainActivity", "n1001"), listOf(postcard.path, postcard.extras.getString("NovelId")))
            assertTrue(splash.isFinishing)
        }
    }
}
