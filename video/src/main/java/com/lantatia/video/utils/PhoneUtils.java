package com.lantatia.video.utils;

import java.util.regex.Pattern;

/**
 * Phone number check of the registration screens.
 */
public class PhoneUtils {

    /** A mainland mobile number: 11 digits, starting with 1 and a second digit from 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
