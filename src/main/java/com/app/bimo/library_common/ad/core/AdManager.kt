/*
 * Wraps the AdNet SDK. init starts it only when the fetched config has adSwitch 1, while localInit
 * starts it at once. checkShowAd reads the current app config on every call, so a config change
 * takes effect at the next check.
 */
package com.app.bimo.library_common.ad.core

import com.adnet.AdNet
import com.app.bimo.library_common.ad.bean.AdPosition
import com.app.bimo.library_common.base.BaseApplication
import com.app.bimo.library_common.helper.AppConfigHelper

object AdManager {
    /** Initialises the ad SDK once the config turns ads on. */
    fun init() {
        if (AppConfigHelper.appConfig.adFlowGlobalConfig?.adSwitch == 1) localInit()
    }

    fun isInitSDK(): Boolean = AdNet.isInitialized()

    /** Initialises the ad SDK without waiting for the config (the splash asks before it arrives). */
    fun localInit() = AdNet.init(BaseApplication.instance)

    /**
     * An ad shows only when the global switch and the slot's switch are on (1); in-page slots also
     * need a page interval above 0, the timed-reading popup its switch and a time interval above 0.
     */
    fun checkShowAd(position: AdPosition): Boolean {
        val config = AppConfigHelper.appConfig
        val global = config.adFlowGlobalConfig ?: return false
        // A missing key for the slot gives null, which counts as off.
        if (global.adSwitch != 1 || global.positionSwitch?.get(position.name) != 1) return false
        val slot = config.adFlowPositionConfig
        return when (position) {
            AdPosition.READ_INNER_AD -> (slot?.readInnerIntervalPage ?: 0) > 0
            AdPosition.READ_PAGE_AD -> (slot?.readPageIntervalPage ?: 0) > 0
            // For example, readPopupType 1 with readPopupIntervalTime 5 passes; a null interval
            // counts as 0 and fails.
            AdPosition.READ_TIME_AD -> slot?.readPopupType == 1 && (slot.readPopupIntervalTime ?: 0) > 0
            else -> true
        }
    }
}
