package com.app.bimo.library_common.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The web view of activity_web, the scrolling content of its refresh layout. */
class ScrollableWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs)
