// Stand-in for the ad network SDK behind AdFactory: it initialises at once and fills no ad; every load reports "no fill" on the main thread.
package com.adnet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AdNet {
    public static final int NO_FILL = 20001;
    public static final int NOT_INITIALIZED = 20002;
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static boolean initialized;

    public interface LoadListener {
        void onNoAd(int code, String message);
    }

    private AdNet() {}

    public static void init(Context context) { initialized = true; }

    public static boolean isInitialized() { return initialized; }

    /** Asks for an ad of the slot; the answer (always no ad) arrives on the main thread. */
    public static void load(String slotId, LoadListener listener) {
        int code = initialized ? NO_FILL : NOT_INITIALIZED;
        main.post(() -> listener.onNoAd(code, initialized ? "no ad filled for " + slotId : "ad SDK not initialized"));
    }
}
