/*
 * Wraps one private preferences file, chosen by name. put picks the typed setter from the value's
 * runtime class, and getSharedPreference picks the getter from the default's class. A value must
 * therefore be read back with a default of the same type it was stored as.
 */
package com.dorvitro.jzt.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file that stores values of any of the plain types.
 */
public class SharedPreferencesHelper {

    private final SharedPreferences sp;

    public SharedPreferencesHelper(Context context, String name) {
        // MODE_PRIVATE: only this app can read the file.
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything else, including Double and null, is stored as text via String.valueOf; a
            // null value becomes the text "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background and returns at once; reads through sp already see
        // the new value.
        editor.apply();
    }

    /** The stored value, read as the type of the default, or the default when none is stored. */
    public Object getSharedPreference(String key, Object defaultObject) {
        // The typed getters throw ClassCastException when the key holds a value of another type,
        // for example an Integer default for a key stored as text.
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // String and null defaults land here. Any default of another class, such as a Double,
        // makes this cast throw.
        return sp.getString(key, (String) defaultObject);
    }
}
