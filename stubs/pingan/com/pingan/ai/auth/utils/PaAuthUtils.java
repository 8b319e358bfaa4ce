// Stand-in for the Ping An auth SDK's device-id helpers: the IMEI where the app may read it
// (empty otherwise), and ANDROID_ID.
package com.pingan.ai.auth.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class PaAuthUtils {

    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telephonyManager == null ? "" : telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
