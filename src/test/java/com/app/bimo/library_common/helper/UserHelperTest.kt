/*
 * Covers account setup at start against the test server. First start registers with the device id,
 * the stored push id and a channel flag, then keeps the returned token under "client-token". Later
 * steps cover the once-a-day daily call and how it recovers from an expired token, and
 * re-registration through loginAgain. TokenRestartTest runs in a separate Robolectric sandbox, so
 * UserHelper's statics start empty while preferences still hold a saved token. It proves that such
 * a start skips registration and sends the stored token.
 */
package com.app.bimo.library_common.helper

import android.provider.Settings
import com.app.bimo.library_common.ext.getPrefString
import com.app.bimo.library_common.ext.putPrefBoolean
import com.app.bimo.library_common.ext.putPrefString
import com.app.bimo.testing.AppRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Account at start. */
@RunWith(RobolectricTestRunner::class)
class UserHelperTest {
    @get:Rule
    val rule = AppRule()
    private val server get() = rule.server

    @Test
    fun firstStartRegistersDeviceUserSendsTokenAndReRegistersAfterLogout() {
        // The device id and push id are set before init because register sends them as androidid
        // and regid.
        Settings.Secure.putString(rule.app.contentResolver, Settings.Secure.ANDROID_ID, "dev-1")
        rule.app.putPrefString("pushRegisterId", "reg-1")
        runBlocking { UserHelper.init() }
        // Waiting for the channel report lets the background work after register finish before the
        // request log is inspected.
        rule.waitFor { server.store.channelReports.isNotEmpty() }

        val reg = server.calls("/user/register").single()
        assertEquals(listOf("dev-1", "reg-1", "0"), listOf(reg["androidid"], reg["regid"], reg["isFromChannel"]))
        val token = rule.app.getPrefString("client-token")!!
        val uuid = server.store.userOf(token).uuid
        assertEquals(uuid, UserHelper.user!!.uuid)
        // Every call after the register request carries the token that register returned.
        assertEquals(listOf(token), server.calls.drop(1).map { it.token }.distinct())
        assertEquals(1, server.store.channelReports.single()["type"])

        runBlocking { UserHelper.refreshUserInfo() }
        // init already made the day's /user/daily call, and refreshUserInfo does not add a second
        // one.
        assertEquals(1, server.calls("/user/daily").size)

        var done = false
        // loginAgain yields a new token bound to the same uuid, sets isRegister to 0 and sends a
        // type-3 channel report. The wait covers both the callback and that report.
        UserHelper.loginAgain { done = true }
        rule.waitFor { done && server.store.channelReports.size == 2 }
        val again = rule.app.getPrefString("client-token")!!
        assertNotEquals(token, again)
        assertEquals(uuid, server.store.userOf(again).uuid)
        assertEquals(0, UserHelper.isRegister)
        assertEquals(3, server.store.channelReports.last()["type"])
    }

    @Test
    fun channelFlagAndDailyRefreshesExpiredToken() {
        // A stored channel id makes the first-open register send isFromChannel "1". Once
        // IsFirstOpenApp is false, it sends "0" even though the id is still stored.
        rule.app.putPrefString("key_channel_id", "c9")
        runBlocking { UserHelper.register() }
        assertEquals("1", server.calls("/user/register").single()["isFromChannel"])
        rule.app.putPrefBoolean("IsFirstOpenApp", false)
        runBlocking { UserHelper.register() }
        assertEquals("0", server.calls("/user/register").last()["isFromChannel"])

        val token = UserHelper.token!!
        val uuid = UserHelper.user!!.uuid
        // Expiring the token and backdating this user's stored daily date forces daily to run into
        // the expired token. It then recovers with a fresh token, which is also written to
        // preferences.
        server.store.expire(token)
        rule.app.putPrefString("daily_date$uuid", "2000-01-01")
        runBlocking { UserHelper.daily() }
        val fresh = UserHelper.token!!
        assertNotEquals(token, fresh)
        assertEquals(fresh, rule.app.getPrefString("client-token"))
        // The next daily uses the fresh token, and the store holds exactly one check-in, today's,
        // for the user.
        runBlocking { UserHelper.daily() }
        assertEquals(fresh, server.calls("/user/daily").last().token)
        assertEquals(listOf(server.store.today()), server.store.daily[uuid])
    }
}

/** A restart is a fresh process: its own sandbox (own statics) with the token a former run stored. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.app.bimo.testing.restart"])
class TokenRestartTest {
    @get:Rule
    val rule = AppRule()

    @Test
    fun storedTokenIsSentAfterRestart() {
        // The user and token exist only on the server and in preferences, as a former run would
        // leave them.
        val user = rule.server.store.newUser("dev-2", null)
        val token = rule.server.store.issueToken(user)
        rule.app.putPrefString("client-token", token)
        runBlocking { UserHelper.init() }
        // Only info and daily are called, with no register, and all with the stored token.
        assertEquals(listOf("/user/info", "/user/daily"), rule.server.calls.map { it.path })
        assertEquals(listOf(token), rule.server.calls.map { it.token }.distinct())
        assertEquals(user.uuid, UserHelper.user!!.uuid)
    }
}
