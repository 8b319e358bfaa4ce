/*
 * Callback with one no-argument onSuccess method for the caller to run.
 */
package com.dorvitro.jzt.webview.inter;

public interface PermissionCallback {
     void onSuccess();
}
