/*
 * Stand-in for Umeng analytics (com.umeng), which no registry here serves: nothing is recorded
 * and nothing is sent. Written from the app's callers.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }
}
