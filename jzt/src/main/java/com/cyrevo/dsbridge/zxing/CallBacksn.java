/*
 * Receiver for the two actions PhotoChooseDialog fires via CallBackUtils.
 */
package com.cyrevo.dsbridge.zxing;

public interface CallBacksn {
    void doSavelocally();

    void doQRcode();
}
