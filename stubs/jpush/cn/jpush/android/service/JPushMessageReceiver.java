package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Stand-in for the JPush SDK's receiver base class (the SDK is not served by any registry here).
 * With no push service nothing is delivered; the hooks the app overrides do nothing by default.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onInAppMessageArrived(Context context, NotificationMessage message) {
    }

    public void onPullInAppResult(Context context, JPushMessage message) {
    }

    public byte onCheckInAppMessageState(Context context, String messageId) {
        return 0;
    }

    public void onRegister(Context context, String registrationId) {
    }
}
