/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry here serves. It acts as an
 * installed Weibo app whose user goes through with the share: the share is written to the log and
 * ends in WbShareCallback.onWbShareSuccess. Written from the app's callers.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    /**
     * Nothing to set up: the stand-in Weibo app needs no key.
     */
    public static void install(Context context, AuthInfo info) {
    }
}
