/*
 * Wraps ARouter navigation to a route path, with an optional bundle or a request code.
 */
package com.app.bimo.library_common.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.app.bimo.library_common.base.BaseApplication

object ARouteUtil {
    fun router(path: String, bundle: Bundle? = null) {
        // Uses the application instance when no context is given, so callers need no Activity.
        router(BaseApplication.instance, path, bundle)
    }

    fun router(context: Context, path: String, bundle: Bundle? = null) {
        ARouter.getInstance().build(path).with(bundle).navigation(context)
    }

    /**
     * A requestCode only applies when the context is an Activity.
     */
    fun router(context: Context, path: String, requestCode: Int) {
        val postcard = ARouter.getInstance().build(path)
        // From any other context the route opens without a request code, so no result comes back.
        if (context is Activity) postcard.navigation(context, requestCode) else postcard.navigation(context)
    }
}
