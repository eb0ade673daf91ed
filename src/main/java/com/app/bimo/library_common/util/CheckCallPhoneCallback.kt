/*
 * Turns a phone-permission result into an action: dial the number, or explain the denial in a
 * confirm dialog.
 */
package com.app.bimo.library_common.util

import android.content.Context
import com.app.bimo.library_common.R
import com.hjq.permissions.OnPermissionCallback

/** Result of the call-phone permission request: granted dials, denied offers the permission settings page. */
class CheckCallPhoneCallback(private val context: Context, private val mobile: String?) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
        // The number is passed through as given, including null.
        PermissionUtils.callPhone(context, mobile)
    }

    override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
        // The dialog is built and shown here. Cancel closes it only, and confirm runs
        // CheckCallPhoneDeniedAction.
        DialogUtil.buildBaseConfirmDialog(
            context, context.getString(R.string.common_permission_title),
            context.getString(R.string.common_call_phone_denied), onConfirm = CheckCallPhoneDeniedAction(context)
        ).show()
    }
}
