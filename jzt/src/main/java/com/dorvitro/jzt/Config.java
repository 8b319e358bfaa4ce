/*
 * Keeps service endpoints and a face-compare setting in mutable static fields; the two getters
 * return the test or production base URL according to isTest.
 */
package com.dorvitro.jzt;

public class Config {

    public static String TEST_FILE_SERVICE = "http://192.168.13.199:7000/";
    public static String TEST_SERVICE = "http://192.168.13.90:9080/";
    public static String TRUE_FILE_SERVICE = "http://203.0.113.10:40135/";
    public static String TRUE_SERVICE = "http://service.example/";

    /**
     * Read on every getter call, so changing it at runtime switches both URLs for later requests.
     */
    public static boolean isTest = false;

    public static int FACE_COMPARE_BENCHMARK = 1;

    public static int getFaceCompareBenchmark() {
        return FACE_COMPARE_BENCHMARK;


    }

    public static int FACE_COMPARE_BENCHMARK_THOUSAND = 0;
    public static int FACE_COMPARE_BENCHMARK_TENTHOUSAND = 1;

    public static String GetBaseUrl() {
        if (isTest) {
            return TEST_SERVICE;
        }
        return TRUE_SERVICE;
    }

    public static String GetFileBaseUrl() {
        if (isTest) {
            return TEST_FILE_SERVICE;
        }
        return TRUE_FILE_SERVICE;
    }
}
