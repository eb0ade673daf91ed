// Stand-in for Mob's CommonProgressDialog: the stand-in shows no progress dialog, so there is nothing to dismiss.
package com.mob.secverify.ui.component;

public class CommonProgressDialog {
    public static void dismissProgressDialog() {}
}
