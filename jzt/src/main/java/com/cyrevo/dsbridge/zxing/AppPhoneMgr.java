package com.cyrevo.dsbridge.zxing;

import android.content.Context;

/**
 * Facts about the phone's screen.
 */
public class AppPhoneMgr {

    private static final AppPhoneMgr INSTANCE = new AppPhoneMgr();

    public static AppPhoneMgr getInstance() {
        return INSTANCE;
    }

    /** The screen's width in pixels. */
    public int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
