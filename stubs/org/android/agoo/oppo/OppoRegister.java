// Stand-in for Agoo's OPPO vendor-push registrar: no vendor channel here, so registering does nothing.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {}
}
