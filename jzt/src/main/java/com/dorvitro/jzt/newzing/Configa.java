/*
 * Holds shared constants: a mutable static WEB_BUG flag and integer codes used when starting
 * activities and reading their results.
 */
package com.dorvitro.jzt.newzing;

public class Configa {

    public static boolean WEB_BUG = false;

    //Activity调用部分-START
    public static final int ACTIVITY_REQUEST_OK = 1000;
    /**
     * Each code has a distinct value, so a result handler can tell them apart. The page-creation
     * code 888 lies outside the 1000 range used by the others.
     */
    public static final int ACTIVITY_RESULT_OK = 1001;
    public static final int ACTIVITY_RESULT_ERROR = 1002;
    public static final int ACTIVITY_RESULT_PARAM = 1003;
    public static final int ACTIVITY_REQUEST_FACE = 1004;
    public static final int ACTIVITY_REQUEST_QRCODE = 1005;

    public static final int ACTIVITY_RESULT_REFRESH = 1050;//Web端刷新界面
    public static final int ACTIVITY_REQUEST_CAMERA = 1051;//拍照
    public static final int ACTIVITY_REQUEST_PHOTO = 1052;//图库
    public static final int ACTIVITY_RESULT_CREATENEWVIEW = 888;//扫码跳转页面

}
