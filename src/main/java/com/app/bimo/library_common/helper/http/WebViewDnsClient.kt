package com.app.bimo.library_common.helper.http

import android.webkit.WebViewClient

/** H5 页面 WebViewClient 的基类（不重新声明回调，子类可按任一可空性覆写 WebViewClient 的方法） */
open class WebViewDnsClient : WebViewClient()
