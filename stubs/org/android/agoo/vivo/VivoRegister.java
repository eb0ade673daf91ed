// Stand-in for Agoo's vivo vendor-push registrar: no vendor channel here, so registering does nothing.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {}
}
