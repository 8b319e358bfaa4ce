/*
 * Subclasses the JPush message receiver, and every override only calls the superclass, so in-app
 * message arrival, pull results, message state checks and registration keep the library's own
 * handling.
 */
package com.dorvitro.jzt.service;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushReceiver extends JPushMessageReceiver{


    public MyJPushReceiver() {
        super();
    }


    @Override
    public void onInAppMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onInAppMessageArrived(context, notificationMessage);
    }

    @Override
    public void onPullInAppResult(Context context, JPushMessage jPushMessage) {
        super.onPullInAppResult(context, jPushMessage);
    }

    @Override
    public byte onCheckInAppMessageState(Context context, String s) {
        // Returns the superclass's state byte for s unchanged.
        return super.onCheckInAppMessageState(context, s);
    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
    }
}
