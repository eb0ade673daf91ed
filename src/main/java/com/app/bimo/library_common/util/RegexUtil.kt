/*
 * Compares a server version number with the installed app version.
 */
package com.app.bimo.library_common.util

import com.blankj.utilcode.util.AppUtils

object RegexUtil {
    /** 服务端版本号（如 1.2.10）是否新于本应用 versionName，按点分数字逐段比较 */
    fun checkAppVersion(version: String): Boolean {
        // Segments that are not numbers count as 0.
        val remote = version.split('.').map { it.trim().toIntOrNull() ?: 0 }
        val local = (AppUtils.getAppVersionName() ?: "").split('.').map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(remote.size, local.size)) {
            val r = remote.getOrElse(i) { 0 }
            val l = local.getOrElse(i) { 0 }
            // The first differing segment decides: "1.2.10" against "1.2.9" is true, while "1.2"
            // against "1.2.0" runs out of differences and returns false.
            if (r != l) return r > l
        }
        return false
    }
}
