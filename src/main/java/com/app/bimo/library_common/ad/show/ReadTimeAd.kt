/*
 * Adds up reading time across start/stop pairs in readMillis, with startedAt at 0 while the clock
 * is stopped, and records the chapters read. check() adds the running segment to the stored time
 * and compares the total with the configured interval. It does so only once a chapter has been
 * read and the ad check passes.
 */
package com.app.bimo.library_common.ad.show

import android.os.SystemClock
import com.app.bimo.library_common.ad.bean.AdPosition
import com.app.bimo.library_common.ad.core.AdManager
import com.app.bimo.library_common.helper.AppConfigHelper

/**
 * Clock of the timed-reading prompt: it runs while the reader is open (start/stop) and is reset
 * when the reader is left (stop(true)) or the prompt's ad is done.
 */
object ReadTimeAd {
    private var startedAt = 0L
    private var readMillis = 0L
    private val chapters = HashSet<String>()

    fun start() {
        // A second start() without a stop() keeps the earlier start time.
        if (startedAt == 0L) startedAt = SystemClock.elapsedRealtime()
    }

    fun stop(force: Boolean = false) {
        if (startedAt != 0L) readMillis += SystemClock.elapsedRealtime() - startedAt
        startedAt = 0L
        if (force) {
            readMillis = 0L
            chapters.clear()
        }
    }

    /** Chapters read since the last reset; the prompt waits until at least one was read. */
    fun addChapter(chapterId: String) {
        chapters.add(chapterId)
    }

    /** True when the popup is switched on and the reading time since the reset reached readPopupIntervalTime minutes. */
    fun check(): Boolean {
        if (chapters.isEmpty() || !AdManager.checkShowAd(AdPosition.READ_TIME_AD)) return false
        val minutes = AppConfigHelper.appConfig.adFlowPositionConfig?.readPopupIntervalTime ?: 0
        val running = if (startedAt == 0L) 0L else SystemClock.elapsedRealtime() - startedAt
        // For example, with an interval of 3 the target is 180000 ms, which 120000 stored plus
        // 60000 running meets.
        return readMillis + running >= minutes * 60_000L
    }
}
