package com.cyrevo.dsbridge;

import android.app.Activity;

/**
 * Hands out the web view of the home tab.
 */
public class PreloadWebView {

    private static final PreloadWebView INSTANCE = new PreloadWebView();

    public static PreloadWebView getInstance() {
        return INSTANCE;
    }

    public DWebView getWebView(Activity activity) {
        return new DWebView(activity);
    }
}
