package com.selnoro.pafacedetector.common;

/**
 * The face SDK's licence settings: the licence server's address and the app id and key that the
 * SDK's maker issues for this app. None was issued here, so these are placeholders, which its
 * licence server refuses.
 */
public class Constants {
    public static final String AUTH_URL = "http://127.0.0.1/";
    public static final String AUTH_APP_ID = "YOUR_APP_ID";
    public static final String AUTH_APP_KEY = "YOUR_APP_KEY";
}
