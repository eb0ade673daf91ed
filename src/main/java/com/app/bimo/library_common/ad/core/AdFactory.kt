/*
 * Runs the ad requests of one slot through three flags. loading is set while a request is out.
 * noFill is set when a request ends before show() is called. showPending is set once show() waits
 * for a result. close() resets the flags, removes the progress bar and reports to the listener.
 */
package com.app.bimo.library_common.ad.core

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.adnet.AdNet
import com.app.bimo.library_common.ad.bean.AdExtra
import com.app.bimo.library_common.ad.bean.AdPosition
import com.app.bimo.library_common.ad.listener.AdListener
import com.app.bimo.library_common.ad.show.ReadTimeAd

/**
 * Loads and shows the ad of one slot. loadAll, preloadNum and isReStart tune the preloading of
 * filled ads; the network behind it (AdNet) fills none, so each request ends in the slot's close
 * path: onRewardClose for the timed-reading reward ad, onDislikeClose for the other in-app slots,
 * then onFinish, so the caller carries on.
 */
class AdFactory(
    private val activity: Activity,
    private val position: AdPosition,
    private val isShowLoadingView: Boolean = false,
    loadAll: Boolean = false,
    preloadNum: Int = 1,
    isReStart: Boolean = false,
    private val adListener: AdListener? = null,
    private val onLoading: ((Boolean) -> Unit)? = null
) {
    private var loading = false
    private var noFill = false
    private var showPending = false
    private var container: ViewGroup? = null
    private var loadingView: ProgressBar? = null

    /** Starts loading ahead of show(). */
    fun init() {
        // No second request is sent while one is out, or after a preload has already ended
        // unfilled.
        if (!loading && !noFill) request()
    }

    fun show(container: ViewGroup? = null) {
        this.container = container
        // A preload that already ended unfilled closes at once, with no progress bar.
        if (noFill) return close()
        showPending = true
        onLoading?.invoke(true)
        if (isShowLoadingView && container != null) {
            loadingView = ProgressBar(activity).also {
                container.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
        }
        if (!loading) request()
    }

    private fun request() {
        loading = true
        // For example, with init() followed by a callback before show(), noFill is set and the
        // next show() closes directly. If show() came first, the callback closes here.
        AdNet.load(position.name) { _, _ ->
            loading = false
            if (showPending) close() else noFill = true
        }
    }

    private fun close() {
        noFill = false
        showPending = false
        loadingView?.let { container?.removeView(it) }
        loadingView = null
        onLoading?.invoke(false)
        // The loading state is undone even for a destroyed activity, but then no listener call is
        // made, including onFinish.
        if (activity.isDestroyed) return
        when (position) {
            AdPosition.SPLASH_AD -> {}
            AdPosition.READ_TIME_AD -> {
                // Resets the reading time and chapters and restarts the clock, so the next prompt
                // needs a full interval again.
                ReadTimeAd.stop(true)
                ReadTimeAd.start()
                adListener?.onRewardClose(AdExtra())
            }
            else -> adListener?.onDislikeClose()
        }
        adListener?.onFinish()
    }
}
