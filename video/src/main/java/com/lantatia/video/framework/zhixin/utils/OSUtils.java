package com.lantatia.video.framework.zhixin.utils;

import android.content.res.Resources;

public class OSUtils {

    /**
     * Screen width in pixels, read from the system resources, so no Context is needed.
     */
    public static int getScenceWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels, read from the system resources, so no Context is needed.
     */
    public static int getScenceHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
