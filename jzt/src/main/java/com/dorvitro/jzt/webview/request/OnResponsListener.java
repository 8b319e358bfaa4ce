/*
 * Two-outcome listener: onSuccess gets the response body, and onField gets an error message, which
 * may be empty.
 */
package com.dorvitro.jzt.webview.request;

public interface OnResponsListener {

    void onSuccess(String message);

    void onField(String message);
}
