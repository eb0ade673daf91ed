// Stand-in for Mob's SecVerify one-click sign-in (no carrier, no network): verify answers fresh tokens that the app's API server turns into a login.
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import java.util.UUID;

public class SecVerify {
    /** Page-callback code for "authorization page opened"; the app answers it without its fallback login page. */
    private static final int PAGE_OPENED = 6119140;
    private static final int UNSUPPORTED = 6119002;
    private static final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Starts true on every device, unlike SecVerify, whose check depends on the SIM card.
     */
    private static boolean verifySupport = true;

    // The stand-in opens no authorization page, so its adapter, timeout and auto-finish settings have no effect.
    public static void setAdapterClass(Class<?> adapterClass) {}

    public static void setTimeOut(int timeOut) {}

    public static void autoFinishOAuthPage(boolean autoFinish) {}

    public static boolean isVerifySupport() { return verifySupport; }

    /** Lets a test turn one-click sign-in off (as on a device without a SIM). */
    public static void setVerifySupport(boolean support) { verifySupport = support; }

    public static void preVerify(PreVerifyCallback callback) {
        boolean ok = verifySupport;
        main.post(() -> {
            if (ok) callback.onComplete(null);
            else callback.onFailure(unsupported());
        });
    }

    public static void verify(PageCallback pageCallback, GetTokenCallback callback) {
        boolean ok = verifySupport;
        main.post(() -> {
            if (!ok) {
                callback.onFailure(unsupported());
                return;
            }
            pageCallback.pageCallback(PAGE_OPENED, "authorization page opened");
            // Tokens are random and the carrier is always CMCC, whereas SecVerify takes them from
            // the SIM's carrier.
            callback.onComplete(new VerifyResult(UUID.randomUUID().toString(), UUID.randomUUID().toString(), "CMCC"));
        });
    }

    public static void finishOAuthPage() {}

    private static VerifyException unsupported() { return new VerifyException(UNSUPPORTED, "one-click sign-in not supported"); }
}
