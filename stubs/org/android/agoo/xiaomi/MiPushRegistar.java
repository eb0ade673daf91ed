// Stand-in for Agoo's Xiaomi vendor-push registrar: no vendor channel here, so registering does nothing.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {}
}
