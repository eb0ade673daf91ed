/*
 * Shows the welfare task-centre page from the H5 host in a web view and keeps in-host navigation
 * inside it. initData builds the start URL with header parameters and loads it. The web view
 * client then tracks each page's start, errors and finish, and opens links to other hosts in an
 * outside app. The url field is shared: the client updates it on each in-host navigation and page
 * finish, and retry reloads it. Load errors and a "fail_to_get_sign" bus event both set
 * webErrorCode on the binding.
 */
package com.app.bimo.module_mine.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.bimo.library_common.base.BaseVMActivity
import com.app.bimo.library_common.databinding.ActivityWebBinding
import com.app.bimo.library_common.ext.getCompatColor
import com.app.bimo.library_common.ext.gone
import com.app.bimo.library_common.ext.visible
import com.app.bimo.library_common.helper.WebViewHelper
import com.app.bimo.library_common.helper.http.ErrorCallback
import com.app.bimo.library_common.helper.http.RetrofitHelper
import com.app.bimo.library_common.helper.http.WebViewDnsClient
import com.app.bimo.module_mine.viewmodel.WelfareViewModel
import com.app.bimo.module_mine.web.api.WelfareJavaScriptApi
import com.jeremyliao.liveeventbus.LiveEventBus

@Route(path = "/module_mine/WelfareActivity")
class WelfareActivity : BaseVMActivity<ActivityWebBinding, WelfareViewModel>(), ErrorCallback {

    override val vm: WelfareViewModel by viewModels()
    override val layoutId: Int = com.app.bimo.module_mine.R.layout.activity_web

    /**
     * Holds the last URL requested or finished, with header parameters already added; retry
     * reloads it, so it must be assigned by initData first.
     */
    private lateinit var url: String
    /**
     * Set true on a host-lookup failure or a failed sign event, and reset to false whenever a page
     * starts loading.
     */
    private var isLoadError: Boolean = false

    private fun initToolbar() {
        val toolbar = ui.titleBar.toolbar
        setSupportToolbar(toolbar)
        val tvTitle = ui.titleBar.tvTitle
        tvTitle.text = getString(com.app.bimo.module_mine.R.string.welfare_center)
        tvTitle.setTextColor(getCompatColor(com.app.bimo.module_mine.R.color.white))
        // The title stays hidden until onPageFinished shows it, and onPageStarted hides it again
        // for the next page.
        tvTitle.gone()

        toolbar.apply {
            setBackgroundColor(getCompatColor(com.app.bimo.module_mine.R.color.transparent))
            setNavigationIcon(com.app.bimo.module_mine.R.drawable.back_w)
        }
    }

    /**
     * True only when target has a host and both host and scheme match h5Host, ignoring case. For
     * example, a target with the same host but an http scheme against an https base returns false,
     * and a target with no host returns false at once.
     */
    private fun isH5Url(target: String): Boolean {
        val base = Uri.parse(RetrofitHelper.h5Host)
        val uri = Uri.parse(target)
        val host = uri.host ?: return false
        return host.equals(base.host, ignoreCase = true) &&
                uri.scheme.equals(base.scheme, ignoreCase = true)
    }

    /**
     * Drops the BELOW rule so the view is no longer placed under another view; the cast assumes a
     * RelativeLayout parent.
     */
    private fun removeRelativeBelow(view: View) {
        val layoutParam = view.layoutParams as RelativeLayout.LayoutParams
        layoutParam.removeRule(RelativeLayout.BELOW)
        view.layoutParams = layoutParam
    }

    override fun initData() {
        ui.callback = this
        url = RetrofitHelper.h5Host + "/task-centre"
        // Header parameters are added after the path, so the stored url already carries them when
        // retry reloads it.
        url = WebViewHelper.concatHeader(url)
        WebViewHelper.reLoadUrl(ui.webView, url)
    }

    override fun initEvent() {
        // Toolbar back steps through web history first and leaves the screen only when there is no
        // history, the same as onBackPressed.
        ui.titleBar.toolbar.setNavigationOnClickListener {
            if (ui.webView.canGoBack()) {
                ui.webView.goBack()
            } else {
                super.onBackPressed()
            }
        }

        // Returning true consumes every long click, so the web view's default long-press behaviour
        // never runs.
        ui.webView.setOnLongClickListener {
            true
        }
        ui.webView.webChromeClient = WebViewHelper.webChromeClient(ui.progressBar)
        ui.webView.webViewClient = object : WebViewDnsClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                ui.titleBar.tvTitle.gone()
                // Clearing the error code at each page start stops an error from an earlier load
                // carrying over to this one.
                ui.webErrorCode = 0
                this@WelfareActivity.isLoadError = false
            }

            @RequiresApi(Build.VERSION_CODES.N)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // A null error stores a null code.
                ui.webErrorCode = error?.errorCode

                // Only ERROR_HOST_LOOKUP raises isLoadError; other errors still record webErrorCode.
                if (error?.errorCode == ERROR_HOST_LOOKUP) {
                    this@WelfareActivity.isLoadError = true
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Records the URL the page actually finished on, so retry reloads the page last
                // shown.
                this@WelfareActivity.url = url
                ui.titleBar.tvTitle.visible()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                // Other sites open in the browser, away from the page's JS API and the header
                // parameters.
                if (!isH5Url(url)) {
                    // runCatching keeps a failure to start the intent, such as no app handling the
                    // link, from crashing the screen.
                    runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                    return true
                }
                // Each in-host navigation gets the header parameters again and becomes the retry
                // target.
                this@WelfareActivity.url = WebViewHelper.concatHeader(url)
                view.loadUrl(this@WelfareActivity.url)
                // Loaded here with the header parameters, so the web view does not load it again.
                return true
            }
        }
    }

    override fun initEventBus() {
        arrayOf(
            "fail_to_get_sign"
        ).forEach { key ->
            LiveEventBus.get(key, Unit::class.java).observe(this, Observer<Unit> {
                // A failed sign is recorded the same way as a host-lookup failure.
                ui.webErrorCode = WebViewClient.ERROR_HOST_LOOKUP
                isLoadError = true
            })
        }
    }

    override fun initView() {
        setStatusBarBackground(false)

        initToolbar()

        // The JavaScript API is built on vm, so page scripts reach this screen's view model.
        WebViewHelper.initWebViewSetting(this, ui.webView, true, WelfareJavaScriptApi(vm))

        // refreshlayout的样式位置随webview改变
        removeRelativeBelow(ui.refreshLayout)
        removeRelativeBelow(ui.progressBar)

        // Both pull gestures are off; the only reload path is retry.
        ui.refreshLayout.setEnableRefresh(false)
        ui.refreshLayout.setEnableLoadMore(false)
    }

    override fun onBackPressed() {
        if (ui.webView.canGoBack()) {
            ui.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The web view is emptied and destroyed before the base class runs its own teardown.
        ui.webView.removeAllViews()
        ui.webView.destroy()
        super.onDestroy()
    }

    override fun retry() {
        // Reloads the last recorded url, not necessarily the start page.
        WebViewHelper.reLoadUrl(ui.webView, url)
    }
}
