/*
 * Blocks repeated taps within 500 ms, with a separate last-tap time for each TapPosition. The
 * check and the write run under one lock, so calls from different threads do not interleave.
 */
package com.app.bimo.library_common.util

import android.os.SystemClock
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.ext.toastOnUi

/** 各点击位置独立计算的防重复点击 */
enum class TapPosition {
    LOGIN, MINE_COMMENT, MINE_FOOTPRINT, MINE_LIKE, NEED_LOGIN_SKIP_PAGE, NO_LOGIN_SKIP_PAGE, PAY, READ_TIME_AD,
    REFRESH_BOOKSHELF_RECOMMEND, SCROLL_TO_TOP_FOR_BOOKSTORE, SETTING_HOME,
}

object DoubleUtils {
    /**
     * Window in milliseconds on the elapsedRealtime clock, which does not change when the wall
     * clock is set.
     */
    private const val INTERVAL = 500L
    private val lastTimes = HashMap<TapPosition, Long>()

    /**
     * 距上次点击不足 500ms 时返回 true。isUpdate = false 只判断是否连击（如双击回顶部），连击时不记录本次时间、不提示；
     * isShowToast 控制被拦截时的提示。
     */
    @Synchronized
    fun isFastDoubleClick(position: TapPosition, isUpdate: Boolean = true, isShowToast: Boolean = true): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastTimes[position]
        // For example, with the last tap at 1000: a tap at 1400 is fast, while a tap at 1500 is
        // not, because 500 is outside 0 until 500.
        val fast = last != null && now - last in 0 until INTERVAL
        // With isUpdate false, a fast tap keeps the old time. A tap at 1400 after one at 1000
        // therefore leaves 1000, and the next tap is still measured from it.
        if (!fast || isUpdate) lastTimes[position] = now
        // The toast only appears for a tap that was both recorded and blocked.
        if (fast && isUpdate && isShowToast) BaseApplication.instance.toastOnUi("操作过于频繁，请稍后再试")
        return fast
    }
}
