/*
 * Pull-to-refresh header for the SmartRefreshLayout library, built in code with no layout file. It
 * centres a row holding a spinner and a status text in a box three icon sizes tall. The refresh
 * layout calls onStateChanged on each state change, and that call both swaps the text and shows or
 * hides the spinner. onFinish returns a delay in milliseconds that keeps the finished text on
 * screen before the header closes.
 */
package com.app.bimo.library_common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.app.bimo.library_common.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/** Pull-to-refresh header: a spinner while refreshing and a line of text for each state. */
class RefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleComponent(context, attrs, 0), com.scwang.smart.refresh.layout.api.RefreshHeader {
    /**
     * Spinner shown only while the refresh is released or running.
     */
    private val progress = ProgressBar(context)
    /**
     * Starts with the pull hint so the header reads correctly before any state change arrives.
     */
    private val text = TextView(context).apply {
        setTextColor(ContextCompat.getColor(context, R.color.common_text_sub))
        textSize = 13f
        setText(R.string.common_refresh_pull)
    }

    init {
        // 20dp in pixels: at density 3 it is 60, which makes the header 180 pixels tall.
        val size = (20 * resources.displayMetrics.density).toInt()
        val row = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            // The end margin is half the icon size, placing a gap between the spinner and the
            // text.
            addView(progress, LinearLayout.LayoutParams(size, size).apply { marginEnd = size / 2 })
            addView(text)
        }
        // Hidden until the refresh starts; onStateChanged turns it on.
        progress.visibility = GONE
        // Sets the height the header takes when pulled.
        minimumHeight = size * 3
        // The parent is a RelativeLayout, so these LayoutParams accept CENTER_IN_PARENT.
        addView(row, LayoutParams(LayoutParams.WRAP_CONTENT, size * 3).apply { addRule(RelativeLayout.CENTER_IN_PARENT) })
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // RefreshReleased comes between the release and Refreshing, so the spinner already shows
        // while the header settles.
        progress.visibility = if (newState == RefreshState.Refreshing || newState == RefreshState.RefreshReleased) VISIBLE else GONE
        // Other states, such as the loading states used by footers, leave the text as it was.
        when (newState) {
            RefreshState.None, RefreshState.PullDownToRefresh -> text.setText(R.string.common_refresh_pull)
            RefreshState.ReleaseToRefresh -> text.setText(R.string.common_refresh_release)
            RefreshState.RefreshReleased, RefreshState.Refreshing -> text.setText(R.string.common_refresh_loading)
            RefreshState.RefreshFinish -> text.setText(R.string.common_refresh_finish)
            else -> {}
        }
    }

    /** Keeps "refresh finished" on screen briefly before the header closes. */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int = 300
}
