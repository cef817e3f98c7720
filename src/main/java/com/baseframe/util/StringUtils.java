package com.baseframe.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private StringUtils() {
    }

    /**
     * A mainland-China mobile number: 11 digits, starting 13-19. null or empty is not one.
     */
    public static boolean isMobileNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        return MOBILE.matcher(number).matches();
    }
}
