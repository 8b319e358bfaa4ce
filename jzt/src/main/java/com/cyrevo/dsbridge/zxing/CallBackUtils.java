/*
 * Holds one static CallBacksn and forwards calls to it; setCallBack must run before either Call
 * method, which otherwise throws NullPointerException.
 */
package com.cyrevo.dsbridge.zxing;

public class CallBackUtils {

    private static CallBacksn mCallBacks;

    public static void setCallBack(CallBacksn callBack) {
        mCallBacks = callBack;
    }

    public static void CalldoSavelocally() {
        mCallBacks.doSavelocally();
    }

    public static void CalldoQRcode() {
        mCallBacks.doQRcode();
    }
}
