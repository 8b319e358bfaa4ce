package com.chinaums.pppay.unify;

/**
 * Stand-in for the chinaums unified-pay plugin's result listener (the plugin is not served by
 * any registry here).
 */
public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
