package com.baseframe.util.log;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "baseframe";

    private LogUtil() {
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
