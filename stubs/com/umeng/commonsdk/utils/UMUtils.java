// Stand-in for Umeng's UMUtils (no server, no network): main-process check and the device token PushAgent registered.
package com.umeng.commonsdk.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public class UMUtils {
    public static boolean isMainProgress(Context context) {
        // Below API 28 every process counts as main, unlike Umeng's check.
        String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        return name == null || name.equals(context.getPackageName());
    }

    /** The token PushAgent.register made for this install, or "" before the first registration. */
    public static String getDeviceToken(Context context) {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).getString("device_token", "");
    }
}
