// Stand-in for Mob's authorization-page callback: events of the page SecVerify.verify opens.
package com.mob.secverify;

public interface PageCallback {
    void pageCallback(int code, String result);
}
