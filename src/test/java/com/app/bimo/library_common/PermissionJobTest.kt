/*
 * Drives PermissionUtils from a plain AppCompatActivity whose permission requests Robolectric
 * records without answering. answer() completes the last request as the platform would, and
 * started() reads the next activity started from the activity or the application. The tests cover
 * the finish event after the first request, dialling only after a grant, the settings offer after
 * a denial, and which settings page each maker gets.
 */
package com.app.bimo.library_common

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.bimo.library_common.util.PermissionUtils
import com.app.bimo.testing.AppRule
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog

/** Permissions through the XXPermissions replacement. */
@RunWith(RobolectricTestRunner::class)
class PermissionJobTest {
    @get:Rule
    val rule = AppRule()
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }
    private val phone = "13800138000"

    @Before
    fun settingsAppInstalled() = shadowOf(rule.app.packageManager).addResolveInfoForIntent(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${rule.app.packageName}")),
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "AppDetails" } })

    /** Answers the pending platform request for all it asked, granting or denying. */
    private fun answer(grant: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        // Drains activities already started, so started() later sees only what follows the answer.
        while (shadowOf(activity).nextStartedActivity != null) Unit
        // Granting in the shadow application first makes later permission checks agree with the
        // reported result.
        if (grant) shadowOf(rule.app).grantPermissions(*request.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Every requested permission gets the same result; two denied permissions, for example,
        // give an array of two PERMISSION_DENIED values.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
        rule.idle()
    }

    private fun started(): Intent? = shadowOf(activity).nextStartedActivity ?: shadowOf(rule.app).nextStartedActivity

    @Test
    fun requestAppAllPermissionPostsFinishAfterTheAnswerOrAtOnce() {
        var posts = 0
        LiveEventBus.get<Unit>("finish_first_request_permission").observeForever { posts++ }
        PermissionUtils.requestAppAllPermission(activity)
        rule.idle()
        // Nothing is posted while the request is still pending.
        assertEquals(0, posts)
        answer(grant = false)
        // A denial still posts the finish event, exactly once.
        assertEquals(1, posts)
        shadowOf(rule.app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        PermissionUtils.requestAppAllPermission(activity, PermissionUtils.CHANNEL_PERMISSION)
        rule.idle()
        // With READ_PHONE_STATE already granted, the channel request posts straight away, with no
        // answer needed.
        assertEquals(2, posts)
    }

    @Test
    fun checkCallPhoneDialsWhenGranted() {
        PermissionUtils.checkCallPhone(activity, "12345")
        // For "12345" no permission request is made at all, unlike for the 11-digit number used
        // below.
        assertNull(shadowOf(activity).lastRequestedPermission)
        PermissionUtils.checkCallPhone(activity, phone)
        answer(grant = true)
        // After the grant the first call ends in a dial intent. A second call, with the permission
        // held, dials at once with a tel: URI.
        assertEquals(Intent.ACTION_DIAL, started()!!.action)
        PermissionUtils.checkCallPhone(activity, phone)
        assertEquals("tel:$phone", started()!!.dataString)
    }

    @Test
    fun checkCallPhoneDeniedOffersThePermissionPage() {
        PermissionUtils.checkCallPhone(activity, phone)
        answer(grant = false)
        // A denial starts nothing by itself. It leaves a dialog whose confirm button opens the app
        // details settings page.
        assertNull(started())
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_confirm)!!.performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started()!!.action)
    }

    @Test
    fun goPermissionPagePerMakerAndPushSetting() {
        mapOf(
            "HUAWEI" to "com.huawei.permissionmanager.ui.MainActivity",
            "vivo" to "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity",
            "OPPO" to "com.color.safecenter.permission.PermissionManagerActivity",
        ).forEach { (maker, page) ->
            ShadowBuild.setManufacturer(maker)
            PermissionUtils.goPermissionPage(activity)
            assertEquals(page, started()!!.component!!.className)
        }
        // Any other maker, Robolectric's default included, falls back to the app details settings
        // action.
        listOf("Xiaomi", "samsung", "robolectric").forEach {
            ShadowBuild.setManufacturer(it)
            PermissionUtils.goPermissionPage(activity)
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started()!!.action)
        }
        PermissionUtils.goPushSetting(activity)
        started()!!.let {
            assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, it.action)
            assertEquals(rule.app.packageName, it.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        }
    }
}
