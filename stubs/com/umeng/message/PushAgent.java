// Stand-in for Umeng's PushAgent (no server, no network): registration answers a token made once per install; tests deliver clicks.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private String resourcePackageName;
    private int displayNotificationNumber;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent(Context context) { this.context = context.getApplicationContext(); }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent(context);
        return instance;
    }

    /**
     * Never fails: the token is a UUID kept in preferences, while Umeng's register asks its push
     * server and may call onFailure.
     */
    public void register(UPushRegisterCallback callback) {
        String token = UMUtils.getDeviceToken(context);
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString();
            context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).edit().putString("device_token", token).apply();
        }
        String t = token;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(t));
    }

    public void onAppStart() {}

    public String getResourcePackageName() { return resourcePackageName; }
    /**
     * Only stored; Umeng's PushAgent applies these values to its notifications.
     */
    public void setResourcePackageName(String v) { resourcePackageName = v; }
    public int getDisplayNotificationNumber() { return displayNotificationNumber; }
    public void setDisplayNotificationNumber(int v) { displayNotificationNumber = v; }
    public UmengNotificationClickHandler getNotificationClickHandler() { return notificationClickHandler; }
    public void setNotificationClickHandler(UmengNotificationClickHandler v) { notificationClickHandler = v; }

    /** Delivers a clicked notification to the click handler, as the push service would (for tests). */
    public void deliverNotificationClick(Context context, UMessage msg) {
        if (notificationClickHandler != null) notificationClickHandler.dealWithCustomAction(context, msg);
    }
}
