// Stand-in for Umeng's UmengNotificationClickHandler: receives clicked notifications (default handling does nothing).
package com.umeng.message;

import android.content.Context;
import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {}
}
