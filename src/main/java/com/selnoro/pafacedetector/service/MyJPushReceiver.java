/*
 * Receives JPush callbacks for in-app messages and registration. Each payload is logged at error
 * level and then passed to the base receiver, so the library's default handling still runs.
 */
package com.selnoro.pafacedetector.service;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushReceiver extends JPushMessageReceiver {

    @Override
    public void onInAppMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e("jiguang-onArrived",notificationMessage.toString());
        super.onInAppMessageArrived(context, notificationMessage);
    }

    @Override
    public void onPullInAppResult(Context context, JPushMessage jPushMessage) {
        Log.e("jiguang-onResult",jPushMessage.toString());
        super.onPullInAppResult(context, jPushMessage);
    }

    @Override
    public byte onCheckInAppMessageState(Context context, String s) {
        Log.e("jiguang-onCheckState",s);
        // The state byte from the base class is returned unchanged.
        return super.onCheckInAppMessageState(context, s);
    }

    @Override
    public void onRegister(Context context, String s) {
        Log.e("jiguang-onRegister",s);
        super.onRegister(context, s);
    }
}
