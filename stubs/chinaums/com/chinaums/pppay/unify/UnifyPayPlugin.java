package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the chinaums unified-pay plugin (a billing service, not rebuilt here). It keeps
 * the listener the app sets; no payment is ever made through it: each pay request is answered,
 * on the main thread, as not paid.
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

    /** A pay request of the given channel: answered "1000" (not paid). */
    public void sendPayRequest(String payChannel, String payData) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult("1000", "支付未完成");
                }
            }
        });
    }

}
