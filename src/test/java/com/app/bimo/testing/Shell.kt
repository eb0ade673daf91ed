/*
 * Helpers that reset or bend static app state by reflection, so one JVM can act as a new process
 * or as a channel build. There are also a permission grant and a rule that owns started
 * activities. The field names read here are private ones of AppConfigHelper, MainActivity,
 * LiveEventBusCore and Kotlin's lazy holder, so renaming them there breaks these helpers at run
 * time.
 */
package com.app.bimo.testing

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.app.bimo.library_common.helper.AppConfigHelper
import com.app.bimo.ui.MainActivity
import com.jeremyliao.liveeventbus.core.LiveEventBusCore
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** What a new process of the app starts with: no SDK started, home data not loaded, no earlier start events. */
fun freshProcess() {
    AppConfigHelper::class.java.getDeclaredField("initSdk").apply { isAccessible = true }.setBoolean(null, false)
    MainActivity::class.java.getDeclaredField("isInitedData").apply { isAccessible = true }.setBoolean(null, false)
    // Removing the keys drops those bus channels with any value they still hold, so a new observer
    // gets no event from an earlier test.
    val bus = LiveEventBusCore::class.java.getDeclaredField("bus").apply { isAccessible = true }.get(LiveEventBusCore.get()) as MutableMap<*, *>
    listOf("finish_first_request_permission", "push_register", "app_channel_msg", "is_first_open").forEach { bus.remove(it) }
}

/** Sets the channel code the build carries (null: none) for [block]. */
fun withChannel(code: String?, block: () -> Unit) {
    // channelCode is a by lazy property. Writing the delegate's _value makes it report code
    // whether or not it was computed. The finally writes back the old content, even the
    // uninitialized marker, after block ends or throws.
    val lazy = AppConfigHelper::class.java.getDeclaredField("channelCode\$delegate").apply { isAccessible = true }.get(null)
    val value = lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
    val original = value.get(lazy)
    value.set(lazy, code)
    try {
        block()
    } finally {
        value.set(lazy, original)
    }
}

/** Grants what [activity] asked the platform for last, as the user would in the system dialog. */
fun AppRule.grantAsked(activity: Activity) {
    // The request Robolectric recorded last; if the activity asked for nothing, request is null
    // and this call fails.
    val request = shadowOf(activity).lastRequestedPermission
    shadowOf(app).grantPermissions(*request.requestedPermissions)
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    idle()
}

/** Starts activities (set up to resumed) and destroys them after the test, so their observers reach no later test. */
class Activities : ExternalResource() {
    private val started = mutableListOf<ActivityController<*>>()

    /**
     * Marked as task root or not before setup, because the activity can read isTaskRoot while it
     * is created.
     */
    fun <T : Activity> start(type: Class<T>, intent: Intent? = null, taskRoot: Boolean = true): ActivityController<T> =
        Robolectric.buildActivity(type, intent).also {
            shadowOf(it.get()).setIsTaskRoot(taskRoot)
            started += it
        }.setup()

    override fun after() = started.forEach { it.pause().stop().destroy() }
}
