/*
 * Holds the service's base addresses and request paths; a request URL is one base address plus one
 * path, and the path alone is also what gets signed.
 */
package com.selnoro.pafacedetector.biap.common;

public class ApiConstants {
    public static final String ACE_BIO = "https://face-ai.pingan.com.cn/v1/bioland";

    public final static String POST = "POST";

    //环境地址
    public final static String URL_TEST = "https://biap-is-stg.pa18.com:10030"; //测试
    public final static String URL_PRODUCT = "https://biap-is.pa18.com:443"; //生产

    /**
     * Each path is appended to URL_TEST or URL_PRODUCT, whichever Biap.setConfig picked.
     */
    public final static String METHOD_FACE_COMPARE = "/biap/face/v1/comparison";
    public final static String METHOD_BIO = "/biap/face/v1/biodetections";
    public final static String METHOD_ID_COMPARE = "/biap/face/v1.1/idcomparison";
}
