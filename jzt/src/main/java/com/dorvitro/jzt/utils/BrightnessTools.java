/*
 * Reads and changes the system-wide automatic-brightness setting, and reads or sets the brightness
 * of one window. The window's 0–1 float is mapped to the 0–255 scale the system setting uses.
 */
package com.dorvitro.jzt.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness: the system's automatic mode and this window's level (0-255).
 */
public class BrightnessTools {

    /**
     * A setting that cannot be read counts as manual.
     */
    public static boolean isAutoBrightness(ContentResolver resolver) {
        try {
            return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    public static void stopAutoBrightness(Activity activity) {
        // Writing system settings needs the app to hold permission to write them; without it
        // putInt throws a SecurityException.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * Like stopAutoBrightness, this changes the setting for the whole device, not only this app.
     */
    public static void startAutoBrightness(Activity activity) {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /** This window's level, or the system's when the window follows it. */
    public static int getScreenBrightness(Activity activity) {
        // A negative value, the window's default, means the window follows the system setting.
        float level = activity.getWindow().getAttributes().screenBrightness;
        if (level >= 0) {
            // A window level of 0.5 gives Math.round(127.5) = 128.
            return Math.round(level * 255);
        }
        // Falls back to 255 when the system setting cannot be read.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // 128 gives about 0.502. Only this window changes; the system setting stays as it was.
        params.screenBrightness = brightness / 255f;
        activity.getWindow().setAttributes(params);
    }
}
