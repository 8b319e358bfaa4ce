package com.chinaums.pppay.unify;

import android.content.Context;

/**
 * Stand-in for the chinaums unified-pay plugin (a billing service, not rebuilt here). It keeps
 * the listener the app sets; no payment is ever made through it, so nothing reports one paid.
 */
public class UnifyPayPlugin {

    private static UnifyPayPlugin instance;

    private UnifyPayListener listener;

    private UnifyPayPlugin() {
    }

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

}
