/*
 * Lists the ad slots; AdFactory also passes each slot's name to AdNet.load.
 */
package com.app.bimo.library_common.ad.bean

/** Ad slots; the name is the key of the slot's switch in AdFlowGlobalConfig.positionSwitch. */
enum class AdPosition {
    SPLASH_AD, READ_INNER_AD, READ_PAGE_AD, READ_BOTTOM_AD, READ_TIME_AD, BOOK_SEARCH_AD
}
