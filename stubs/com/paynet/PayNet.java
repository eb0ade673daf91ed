// Stand-in for the payment SDK (WeChat Pay / Alipay) behind PayManager: it takes the order and always answers
// unpaid — the user backed out (CANCELLED) — on the main thread. Nothing here can mark an order paid; only a
// test's own call to the API server's store (Store.markPaid) can.
package com.paynet;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class PayNet {
    public static final int CANCELLED = -2;
    private static final Handler main = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onResult(int code, String orderId);
    }

    private PayNet() {}

    /** Opens the pay page of the channel ("wechat" or "alipay") for the order; the answer comes on the main thread. */
    public static void pay(Activity activity, String channel, String orderId, Callback callback) {
        main.post(() -> callback.onResult(CANCELLED, orderId));
    }
}
