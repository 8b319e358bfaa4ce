package com.dorvitro.jzt.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's id, as the server knows this phone by.
 */
public class DeviceInfoUtil {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
