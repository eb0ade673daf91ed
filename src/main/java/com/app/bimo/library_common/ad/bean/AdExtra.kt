package com.app.bimo.library_common.ad.bean

/** What a closed reward ad reports to AdListener.onRewardClose. */
class AdExtra
