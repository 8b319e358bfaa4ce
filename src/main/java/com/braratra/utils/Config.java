package com.braratra.utils;

/**
 * 参数配置类
 **/

public class Config {
    /** 刷新登录态 */
    public static final int ACTIVITY_RESULT_REFRESH = 1050;

    /** 注册 */
    public static final int ACTIVITY_REQUEST_OK = 1000;

    /** 注册 */
    public static final int ACTIVITY_RESULT_OK = 1001;

    /** 注册 */
    public static final int ACTIVITY_RESULT_ERROR = 1002;

    /** 打开新的webview页面 */
    public static final int ACTIVITY_RESULT_CREATENEWVIEW = 888;


    /** 注册 */
    public static final int ACTIVITY_RESULT_PARAM = 1003;


    /** 人脸识别拍摄界面 */
    public static final int ACTIVITY_REQUEST_FACE = 1004;
    /** 扫码 */
    public static final int ACTIVITY_REQUEST_QRCODE = 1005;

    /** 拍照  */
    public static final int ACTIVITY_REQUEST_CAMERA = 1051;
    /** 查看照片 */
    public static final int ACTIVITY_REQUEST_PHOTO = 1052;

}
