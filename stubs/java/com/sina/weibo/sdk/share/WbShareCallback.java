/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry here serves; no Weibo
 * app is on this device, so a share ends in WbShareCallback.onWbShareFail. Written from the app's
 * callers.
 */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
