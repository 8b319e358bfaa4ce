/*
 * Every read and write goes to one private preferences file named "jzt", reached through sp(). The
 * one-key getString falls back to an empty string. Writes use apply(), so they are saved in the
 * background.
 */
package com.dorvitro.jzt.webview.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's string store: token and user data, and the pages' cache.
 */
public class SharePreferenceUtils {

    private static final String NAME = "jzt";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * Wipes every key in the file, the token included, not just one entry.
     */
    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
