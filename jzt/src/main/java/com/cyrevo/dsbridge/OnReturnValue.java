/*
 * Single-method callback that receives one return value of type T.
 */
package com.cyrevo.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
