/*
 * Prepares WebViews for the app's pages. It applies the settings and a JS bridge, supplies a
 * client that drives a progress bar, and adds the app's header values to URLs as query parameters.
 */
package com.app.bimo.library_common.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import com.app.bimo.library_common.constant.Constant
import com.blankj.utilcode.util.AppUtils

object WebViewHelper {
    /** Name under which the page's JavaScript reaches the app's JS API (window.android). */
    private const val JS_API_NAME = "android"

    /**
     * Null values become empty strings, so a missing token or channel is sent as an empty
     * parameter and never as "null". linkedMapOf keeps this order in the query.
     */
    private fun headerParams() = linkedMapOf(
        "token" to UserHelper.token.orEmpty(),
        "version" to AppUtils.getAppVersionName().orEmpty(),
        "channel" to AppConfigHelper.channelCode.orEmpty(),
        "androidid" to Constant.androidId,
        "platform" to "android",
    )

    /** Puts the request-header values into the url's query; values already there are replaced, other parameters kept. */
    fun concatHeader(url: String): String {
        val uri = Uri.parse(url)
        val params = headerParams()
        // The query is rebuilt so header names never appear twice. Example: ?a=1&token=old&a=2
        // becomes ?a=1&a=2 followed by the token, version, channel, androidid and platform
        // parameters.
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.filter { it !in params }.forEach { name ->
            uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
        }
        params.forEach { (k, v) -> builder.appendQueryParameter(k, v) }
        return builder.build().toString()
    }

    fun reLoadUrl(webView: WebView, url: String) {
        // Stopping first keeps a load still in progress from finishing over the new one.
        webView.stopLoading()
        webView.loadUrl(url)
    }

    /** Drives the progress bar: shown while the page loads, hidden at 100. */
    fun webChromeClient(progressBar: ProgressBar): WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            progressBar.progress = newProgress
            progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
        }
    }

    /** Enables JavaScript and DOM storage, adds jsApi as window.android; noCache makes the page load fresh each time. */
    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun initWebViewSetting(activity: Activity, webView: WebView, noCache: Boolean, jsApi: Any) {
        // Hardware acceleration is set on the whole window, not just on this view.
        activity.window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Wide viewport plus overview mode lays the page out at its viewport width and zooms
            // out to fit the screen.
            useWideViewPort = true
            loadWithOverviewMode = true
            cacheMode = if (noCache) WebSettings.LOAD_NO_CACHE else WebSettings.LOAD_DEFAULT
        }
        webView.addJavascriptInterface(jsApi, JS_API_NAME)
    }
}
