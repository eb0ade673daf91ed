/*
 * Opens WelfareActivity for a registered user and checks that the task-centre URL carries the
 * token and platform. It also checks that the served HTML shows the nickname and coins, and that
 * the android JS interface returns the server's sign. On a login error it returns an empty string
 * and the error view shows; retry brings back the WebView. Last come the link-handling rules.
 */
package com.app.bimo.module_mine

import android.net.Uri
import android.view.View
import apiserver.ApiError
import apiserver.Codes
import com.app.bimo.library_common.helper.UserHelper
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.module_mine.ui.activity.WelfareActivity
import com.app.bimo.module_mine.web.api.WelfareJavaScriptApi
import com.app.bimo.testing.AppRule
import java.net.URL
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The welfare centre. */
@RunWith(RobolectricTestRunner::class)
class WelfareActivityTest {
    @get:Rule
    val rule = AppRule()

    /** As the page does: window.android.getSign() runs on the WebView's JS bridge thread. */
    private fun sign(api: WelfareJavaScriptApi): String {
        var answer: String? = null
        thread { answer = api.getSign() }
        rule.waitFor { answer != null }
        return answer!!
    }

    @Test
    fun loadsTaskPageWithHeaderParamsJsApiSignsAndErrorRetries() {
        runBlocking { UserHelper.register() }
        val page = Robolectric.buildActivity(WelfareActivity::class.java).setup().get()
        val web = shadowOf(page.ui.webView)
        val url = Uri.parse(web.lastLoadedUrl)
        assertEquals(listOf("/task-centre", UserHelper.token, "android"), listOf(url.path, url.getQueryParameter("token"), url.getQueryParameter("platform")))
        // Reads the page the WebView would load straight from the test server's URL.
        val html = URL(web.lastLoadedUrl).readText()
        assertTrue(html.contains("${UserHelper.user!!.nickname} · 书币 30") && html.contains("android.getSign()"))

        val api = web.getJavascriptInterface("android") as WelfareJavaScriptApi
        assertTrue(sign(api).startsWith("{\"sign\":\""))
        assertEquals(UserHelper.token, rule.server.calls("/user/sign").single().token)

        // With sign refused as not logged in, getSign returns an empty string and the error view
        // appears.
        rule.server.get("/user/sign") { throw ApiError(Codes.NOT_LOGGED_IN, "请先登录") }
        assertEquals("", sign(api))
        val retry = page.findViewById<View>(R.id.tv_retry)!!
        val error = retry.parent as View
        rule.waitFor { error.visibility == View.VISIBLE }
        // The shadow WebView does not fire client callbacks itself, so a finished load is
        // simulated before retry; after that, retry must hide the error view and show the WebView.
        web.performSuccessfulPageLoadClientCallbacks()
        retry.performClick()
        rule.waitFor { error.visibility == View.GONE }
        assertEquals(View.VISIBLE, page.ui.webView.visibility)

        // A link the page follows: the H5 host's loads once, here, with the header parameters; another site's opens in the browser.
        val client = web.webViewClient
        assertTrue(client.shouldOverrideUrlLoading(page.ui.webView, RetrofitHelper.h5Host + "/task-centre/rule"))
        assertEquals(UserHelper.token, Uri.parse(web.lastLoadedUrl).getQueryParameter("token"))
        // A host link loads again with the token. A foreign link leaves lastLoadedUrl unchanged
        // and starts an activity with its URL; both calls return true.
        val loaded = web.lastLoadedUrl
        assertTrue(client.shouldOverrideUrlLoading(page.ui.webView, "https://example.com/a"))
        assertEquals(loaded, web.lastLoadedUrl)
        assertEquals("https://example.com/a", shadowOf(page).nextStartedActivity.dataString)
    }
}
