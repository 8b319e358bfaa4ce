/*
 * Callback interface with one no-argument method, onSuccess.
 */
package com.braratra.inter;

public interface PermissionCallback {
    void onSuccess();
}
