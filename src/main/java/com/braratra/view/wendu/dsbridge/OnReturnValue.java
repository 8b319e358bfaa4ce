package com.braratra.view.wendu.dsbridge;

/**
 * Listener to receive value returned from WebView
 *
 */

public interface OnReturnValue<T> {

    /**
     * Receives the returned value, typed by the caller's choice of T.
     */
    void onValue(T retValue);
}
