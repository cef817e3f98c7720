/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry here serves; no Weibo
 * app is on this device, so a share ends in WbShareCallback.onWbShareFail. Written from the app's
 * callers.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    /**
     * Nothing to set up: no Weibo app is here to share through.
     */
    public static void install(Context context, AuthInfo info) {
    }
}
