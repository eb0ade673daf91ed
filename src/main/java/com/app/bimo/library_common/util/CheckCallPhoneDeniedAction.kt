/*
 * Function object that opens the permission settings page; its context must be an Activity, or the
 * cast throws.
 */
package com.app.bimo.library_common.util

import android.app.Activity
import android.content.Context

/**
 * 拨打电话权限被拒绝后跳转到权限设置页面
 */
internal class CheckCallPhoneDeniedAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        PermissionUtils.goPermissionPage(context as Activity)
    }
}
