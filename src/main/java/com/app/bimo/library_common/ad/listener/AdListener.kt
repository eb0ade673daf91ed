/*
 * Callbacks from AdFactory, all empty by default, so a listener overrides only what it needs. Any
 * slot callback comes before onFinish.
 */
package com.app.bimo.library_common.ad.listener

import com.app.bimo.library_common.ad.bean.AdExtra

interface AdListener {
    /** The ad step of the slot is over (shown and closed, or nothing to show). */
    fun onFinish() {}

    /** A banner or in-page ad was closed, or did not fill. */
    fun onDislikeClose() {}

    /** The reward ad was closed, or did not fill. */
    fun onRewardClose(extra: AdExtra) {}
}
