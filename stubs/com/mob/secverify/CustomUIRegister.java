// Stand-in for Mob's CustomUIRegister: the stand-in shows no authorization page, so its loading-view settings have no effect.
package com.mob.secverify;

import android.view.View;

public class CustomUIRegister {
    public static void setLoadingViewHidden(boolean hidden) {}

    public static void setCustomizeLoadingView(View view) {}
}
