/*
 * Static mutable settings shared across the SDK; PaLicenseManager's setters fill the URL, app id
 * and key.
 */
package com.pingan.ai.auth.common;

public class Constants {
    public static String AUTHORITY_FUNCTION_KEY;

    public static int TIMEOUT_LONG;

    public static String REQUEST_URL;

    public static String API_METHOD = "/dev-auth-web/biap/device/v2/activeDeviceAuthInfo";

    public static String APP_ID;

    public static String APP_KEY;
}
