package com.app.bimo.module_read.helper

import android.app.Activity

object SpeechHelper {
    fun showInitFailDialog(activity: Activity) {}

    fun stop() {}
}
