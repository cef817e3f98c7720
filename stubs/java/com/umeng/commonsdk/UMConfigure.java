/*
 * Stand-in for Umeng analytics (com.umeng), which no registry here serves: nothing is recorded
 * and nothing is sent. Written from the app's callers.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
