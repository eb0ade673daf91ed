// Stand-in for Agoo's Huawei vendor-push registrar: no vendor channel here, so registering does nothing.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {}
}
