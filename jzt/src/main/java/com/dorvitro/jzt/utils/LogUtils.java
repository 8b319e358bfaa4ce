/*
 * Debug-gated logging: each method forwards tag and message to android.util.Log only while
 * IS_DEBUG is true, so with it false every call does nothing.
 */
package com.dorvitro.jzt.utils;

import android.util.Log;

public class LogUtils {
    private static boolean IS_DEBUG = true ;

    public static void e(String tag, String msg) {
        if (IS_DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (IS_DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (IS_DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (IS_DEBUG) {
            Log.e(tag, msg);
        }
    }
}
