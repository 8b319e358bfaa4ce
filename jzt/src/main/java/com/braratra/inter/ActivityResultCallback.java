/*
 * Callback interface whose onResult receives a single string result.
 */
package com.braratra.inter;

public interface ActivityResultCallback {
    void onResult(String str);
}
