// Stand-in for Mob's MobSDK (no server, no network): confirms the privacy-policy grant on the main thread.
package com.mob;

import android.os.Handler;
import android.os.Looper;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        // Always succeeds; MobSDK reports to its server, which can fail.
        new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(null));
    }
}
