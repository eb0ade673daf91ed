/*
 * Shows the update dialog for a VersionBean; a null version shows nothing.
 */
package com.app.bimo.library_common.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.app.bimo.library_common.R
import com.app.bimo.library_common.model.bean.VersionBean
import com.app.bimo.library_common.util.ConfirmPopupView
import com.lxj.xpopup.XPopup

object AppDownLoadHelper {
    /**
     * Update dialog with the new version and its notes; "update" opens the download url in the
     * browser. A forced update (type 3) has no cancel and stays open.
     */
    fun showUpdateDialog(activity: Activity, version: VersionBean?) {
        version ?: return
        // For a forced update, back press does not close the dialog and autoDismiss is off, so
        // tapping update opens the browser while the dialog stays up. Touching outside never
        // closes it for any type, and an empty url makes update open nothing.
        val forced = version.type == 3
        XPopup.Builder(activity)
            .dismissOnBackPressed(!forced)
            .dismissOnTouchOutside(false)
            .autoDismiss(!forced)
            .asCustom(
                ConfirmPopupView(
                    activity, activity.getString(R.string.common_update_title, version.version.orEmpty()), version.content, forced,
                    { if (!version.url.isNullOrEmpty()) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(version.url))) },
                    null, activity.getString(R.string.common_update_now)
                )
            ).show()
    }
}
