package com.dorvitro.jzt.webview.utils;

import android.content.Context;

/**
 * Height of the system status bar, in pixels.
 */
public class StatusBarHeightUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
