/*
 * Receives request outcomes: onSuccess gets the body, onField a failure string.
 */
package com.braratra.request;

/**
 * 网络请求回调监听
 */
public interface OnResponsListener {
    void onSuccess(String json);

    void onField(String json);
}
