package com.lantatia.video.framework.zhixin.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts; a null context (screen already gone) shows nothing.
 */
public class ToastUtil {

    public static void showShort(Context context, CharSequence message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLong(Context context, CharSequence message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
