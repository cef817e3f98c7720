/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry here serves; no Weibo
 * app is on this device, so a share ends in WbShareCallback.onWbShareFail. Written from the app's
 * callers.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * The app's Weibo key, redirect address and scope; no Weibo app is here to hand them to.
 */
public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
