/*
 * Wraps one private SharedPreferences file, chosen by name in the constructor, with overloaded
 * setters and getters for strings, booleans, ints, floats, longs and string sets. Each setter
 * opens a new editor and commits synchronously, so the value is written when the call returns.
 * Each getter returns the given default when the key is absent. Listeners can watch key changes in
 * the same file.
 */
package com.dorvitro.jzt.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * sp key-value 存储管理工具类
 */
public class CommonSp {

    private SharedPreferences mSharePre;

    public CommonSp(Context context, String filename){
        mSharePre = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    public void setValue(String key, String s){
        // commit blocks the calling thread until the write finishes, and its boolean result is
        // discarded.
        mSharePre.edit().putString(key, s).commit();
    }

    public String getValue(String key, String defaultValue){
        return mSharePre.getString(key, defaultValue);
    }

    public void setValue(String key, boolean b){
        mSharePre.edit().putBoolean(key, b).commit();
    }

    /**
     * The overload is chosen by the type of the default, and reading a key stored under another
     * type throws ClassCastException.
     */
    public boolean getValue(String key, boolean defaultValue){
        return mSharePre.getBoolean(key, defaultValue);
    }

    public void setValue(String key, int i){
        mSharePre.edit().putInt(key, i).commit();
    }

    public int getValue(String key, int defaultValue){
        return mSharePre.getInt(key, defaultValue);
    }

    public void setValue(String key, float f){
        mSharePre.edit().putFloat(key, f).commit();
    }

    public float getValue(String key, float defaultValue){
        return mSharePre.getFloat(key, defaultValue);
    }

    public void setValue(String key, long l){
        mSharePre.edit().putLong(key, l).commit();
    }

    public long getValue(String key, long defaultValue){
        return mSharePre.getLong(key, defaultValue);
    }

    public void setValue(String key, Set<String> set){
        mSharePre.edit().putStringSet(key, set).commit();
    }

    public Set<String> getValue(String key, Set<String> defaultValue){
        return mSharePre.getStringSet(key, defaultValue);
    }

    /** 注册sp 的key变化监听 */
    public void registerSpChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
        // SharedPreferences holds listeners weakly, so the caller must keep its own reference to
        // the listener or callbacks may stop.
        mSharePre.registerOnSharedPreferenceChangeListener(listener);
    }

    /** 解注册 sp 的Key变化监听 */
    public void unregisterSpChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
        mSharePre.unregisterOnSharedPreferenceChangeListener(listener);
    }


}
