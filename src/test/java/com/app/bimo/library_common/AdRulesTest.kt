/*
 * config() writes AppConfigHelper.appConfig directly. Its defaults turn the global switch and
 * every slot on, with popup type 1, a 1-minute read-time interval and 5 pages between inner ads.
 * The tests check AdManager.checkShowAd against these values and the ReadTimeAd clock driven by
 * Robolectric's main looper. They also check that AdFactory still calls its listener when no ad is
 * filled.
 */
package com.app.bimo.library_common

import androidx.appcompat.app.AppCompatActivity
import com.app.bimo.library_common.ad.bean.AdExtra
import com.app.bimo.library_common.ad.bean.AdPosition
import com.app.bimo.library_common.ad.core.AdFactory
import com.app.bimo.library_common.ad.core.AdManager
import com.app.bimo.library_common.ad.listener.AdListener
import com.app.bimo.library_common.ad.show.ReadTimeAd
import com.app.bimo.testing.AppRule
import com.app.bimo.library_common.helper.AppConfigHelper
import com.app.bimo.library_common.model.bean.AdFlowGlobalConfig
import com.app.bimo.library_common.model.bean.AdFlowPositionConfig
import com.app.bimo.library_common.model.bean.AppConfigBean
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ad gate (checkShowAd by config), the timed-reading clock and the no-fill path callers rely on. */
@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    @get:Rule
    val rule = AppRule()
    private fun config(adSwitch: Int = 1, slots: Map<String, Int> = AdPosition.values().associate { it.name to 1 }, popupType: Int = 1, minutes: Int = 1, innerPages: Int = 5) {
        AppConfigHelper.appConfig = AppConfigBean(
            adFlowGlobalConfig = AdFlowGlobalConfig(adSwitch, slots),
            adFlowPositionConfig = AdFlowPositionConfig(readPopupType = popupType, readPopupIntervalTime = minutes, readInnerIntervalPage = innerPages),
        )
    }

    @Test
    fun checkShowAdFollowsSwitchesAndIntervals() {
        config()
        assertTrue(AdManager.checkShowAd(AdPosition.SPLASH_AD))
        assertTrue(AdManager.checkShowAd(AdPosition.READ_INNER_AD))
        // Even with every slot switched on, READ_PAGE_AD is refused under this config.
        assertFalse(AdManager.checkShowAd(AdPosition.READ_PAGE_AD))
        config(adSwitch = 0)
        assertFalse(AdManager.checkShowAd(AdPosition.SPLASH_AD))
        config(slots = mapOf("SPLASH_AD" to 0, "READ_BOTTOM_AD" to 1))
        assertFalse(AdManager.checkShowAd(AdPosition.SPLASH_AD))
        // A slot missing from the map counts as off, as BOOK_SEARCH_AD shows here.
        assertFalse(AdManager.checkShowAd(AdPosition.BOOK_SEARCH_AD))
        assertTrue(AdManager.checkShowAd(AdPosition.READ_BOTTOM_AD))
        config(popupType = 0)
        // Popup type 0 turns the read-time slot off although its slot switch is still on.
        assertFalse(AdManager.checkShowAd(AdPosition.READ_TIME_AD))
        AppConfigHelper.appConfig = AppConfigBean()
        // A config built with no ad settings shows nothing, not even the splash.
        assertFalse(AdManager.checkShowAd(AdPosition.SPLASH_AD))
    }

    @Test
    fun readTimeClockCountsOnlyWhileReading() {
        val clock = shadowOf(android.os.Looper.getMainLooper())
        config(minutes = 2)
        ReadTimeAd.stop(true)
        ReadTimeAd.start()
        clock.idleFor(Duration.ofMinutes(3))
        // Three minutes run with no chapter read, and the check stays false.
        assertFalse(ReadTimeAd.check())
        ReadTimeAd.addChapter("c1")
        // Adding a chapter makes the check pass, so it needs a chapter read as well as elapsed
        // time.
        assertTrue(ReadTimeAd.check())
        ReadTimeAd.stop(true)
        ReadTimeAd.addChapter("c1")
        ReadTimeAd.start()
        clock.idleFor(Duration.ofMinutes(1))
        ReadTimeAd.stop()
        clock.idleFor(Duration.ofMinutes(5))
        // The five minutes after stop() do not count; only 1 of the 2 required minutes has run.
        assertFalse(ReadTimeAd.check())
        ReadTimeAd.start()
        clock.idleFor(Duration.ofMinutes(1))
        // One more running minute brings the total to 2, which meets the interval.
        assertTrue(ReadTimeAd.check())
        config(popupType = 0)
        // Setting popup type 0 fails the check even after the time is reached.
        assertFalse(ReadTimeAd.check())
    }

    @Test
    fun unfilledAdsLetTheCallerCarryOn() {
        config()
        AdManager.init()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        val listener = object : AdListener {
            override fun onFinish() { calls += "finish" }
            override fun onDislikeClose() { calls += "dislike" }
            override fun onRewardClose(extra: AdExtra) { calls += "reward" }
        }
        // Neither of these two ads is filled, yet each still ends in listener calls, recorded in
        // the expected list below.
        AdFactory(activity, AdPosition.SPLASH_AD, false, adListener = listener).show()
        AdFactory(activity, AdPosition.READ_BOTTOM_AD, adListener = listener).show()
        ReadTimeAd.addChapter("c1")
        val timeAd = AdFactory(activity, AdPosition.READ_TIME_AD, adListener = listener, onLoading = { calls += "loading $it" })
        timeAd.init()
        rule.idle()
        timeAd.show()
        // After the first three entries, the time ad adds loading false, a reward close and
        // finish. Once it has shown, ReadTimeAd.check is false again.
        assertEquals(listOf("finish", "dislike", "finish", "loading false", "reward", "finish"), calls)
        assertFalse(ReadTimeAd.check())
    }
}
