/*
 * Small view helpers: a binding adapter that shows a view or removes it entirely, and a click
 * listener that drops taps arriving within 500 ms of the last accepted one.
 */
package com.app.bimo.library_common.binding

import android.os.SystemClock
import android.view.View
import androidx.databinding.BindingAdapter

object ViewBinding {
    @JvmStatic
    @BindingAdapter("showHide")
    fun showHide(view: View, show: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.visibility = if (show) View.VISIBLE else View.GONE
    }
}

/** Click listener that ignores taps coming within 500 ms of the last one handled. */
fun View.onSingleClick(action: (View) -> Unit) {
    // Each listener keeps its own timestamp, so two views do not throttle each other.
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // The zero check lets the first tap through even when elapsedRealtime is still under 500
        // ms.
        if (last == 0L || now - last >= 500) {
            last = now
            action(it)
        }
    }
}
