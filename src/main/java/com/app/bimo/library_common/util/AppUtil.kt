/*
 * Reads app-level display settings from preferences.
 */
package com.app.bimo.library_common.util

import android.content.Context
import com.app.bimo.library_common.ext.getPrefBoolean

/**
 * Reads the nightMode flag, treating a missing key as false.
 */
object AppUtil {
    /** 应用内夜间模式（NightHelper 保存的 nightMode） */
    fun isNightMode(context: Context): Boolean = context.getPrefBoolean("nightMode", false)
}
