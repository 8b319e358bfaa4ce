/*
 * Sets a solid status bar colour; setStatusBarColor resolves a colour resource id and passes the
 * result to setColor.
 */
package com.lantatia.video.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Colours the status bar.
 */
public class StatusBarUtil2 {

    /**
     * color is an RGB value; it is made opaque.
     */
    public static void setColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag must be cleared and the system-bar-backgrounds flag set, or the
        // window does not paint the colour set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Rebuilding the colour from its red, green and blue parts drops the alpha, so 0x80FF0000
        // is shown as opaque 0xFFFF0000.
        window.setStatusBarColor(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
    }

    /**
     * colorRes is a colour resource id.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (activity == null) {
            return;
        }
        setColor(activity, ContextCompat.getColor(activity, colorRes));
    }
}
