/*
 * Drives one-click login against the test server, starting the flow through UserHelper.switchLogin
 * on a bare activity and waiting for the toast it shows. The first test checks the resulting real
 * user, the quickLogin request fields, the recorded like-page route with its registerLike extra,
 * and a type-2 channel report. It then checks that a second login keeps the same uuid and records
 * no further route. The failure test covers an unsupported verifier and a 406401 server error.
 */
package com.app.bimo.library_common.helper

import androidx.appcompat.app.AppCompatActivity
import apiserver.ApiError
import com.app.bimo.testing.AppRule
import com.app.bimo.testing.RouteRecorder
import com.mob.secverify.SecVerify
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** One-click login. */
@RunWith(RobolectricTestRunner::class)
class QuickLoginHelperTest {
    @get:Rule
    val rule = AppRule()
    private val server get() = rule.server
    /**
     * Built lazily, so the activity exists only after AppRule has prepared the app, and only in
     * tests that use it.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    /**
     * Waits on the latest toast text, so a repeated login expecting the same text needs
     * ShadowToast.reset() first, as the first test does.
     */
    private fun login(toast: String) {
        UserHelper.switchLogin(activity)
        rule.waitFor { ShadowToast.getTextOfLatestToast() == toast }
    }

    @Test
    fun oneClickLoginLogsTheSimUserIn() {
        runBlocking { UserHelper.register() }
        login("登录成功")
        rule.waitFor { UserHelper.isRealUser() }
        assertEquals("13800138000", UserHelper.user!!.mobile)
        val req = server.calls("/user/quickLogin").single()
        assertEquals(listOf("CMCC", ""), listOf(req["operator"], req["androidid"]))
        assertEquals(listOf("/module_mine/like"), RouteRecorder.paths())
        assertEquals(true, RouteRecorder.postcards[0].extras.getBoolean("registerLike"))
        assertEquals(2, server.store.channelReports.last()["type"])
        val uuid = UserHelper.user!!.uuid

        ShadowToast.reset()
        login("登录成功")
        // The third /user/info call marks the second login's refresh as finished. The uuid must be
        // unchanged, and still only the first login's route may be recorded.
        rule.waitFor { server.calls("/user/info").size == 3 }
        assertEquals(uuid, UserHelper.user!!.uuid)
        assertEquals(1, RouteRecorder.postcards.size)
    }

    @Test
    fun failuresFallBackToTheLoginPage() {
        SecVerify.setVerifySupport(false)
        try {
            UserHelper.switchLogin(activity)
            QuickLoginHelper.quickLogin(activity, true)
            // With verification unsupported, both the switchLogin call and the direct quickLogin
            // call fall back to the login route, which gives two postcards.
            rule.waitFor { RouteRecorder.postcards.size == 2 }
        } finally {
            // Restored in finally, so a failed wait cannot leave verify support off for the checks
            // that follow.
            SecVerify.setVerifySupport(true)
        }
        assertEquals(listOf("/module_mine/login", "/module_mine/login"), RouteRecorder.paths())

        // A 406401 error from quickLogin is shown as a toast with the server's message. It leaves
        // the user not real and adds no route.
        server.post("/user/quickLogin") { throw ApiError(406401, "一键登录授权失效") }
        QuickLoginHelper.quickLogin(activity, true)
        rule.waitFor { ShadowToast.getTextOfLatestToast() == "一键登录授权失效" }
        assertFalse(UserHelper.isRealUser())
        assertEquals(2, RouteRecorder.postcards.size)
    }
}
