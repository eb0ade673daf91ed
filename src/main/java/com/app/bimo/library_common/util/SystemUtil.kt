/*
 * Converts dp to pixels, rounding to the nearest: 10dp at density 2.75 gives 28.
 */
package com.app.bimo.library_common.util

import android.content.Context

object SystemUtil {
    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
