// Stand-in for the Ping An auth SDK's preferences helper: one SharedPreferences file holding the
// cached licence as a string.
package com.pingan.ai.auth.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PaAuthSharedPreferencesHelper {
    private final SharedPreferences sharedPreferences;

    public PaAuthSharedPreferencesHelper(Context context, String fileName) {
        sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public Object getSharedPreference(String key, Object defaultValue) {
        return sharedPreferences.getString(key, (String) defaultValue);
    }

    public void put(String key, Object value) {
        sharedPreferences.edit().putString(key, (String) value).apply();
    }
}
