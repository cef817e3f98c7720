/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry here serves; no Weibo
 * app is on this device, so a share ends in WbShareCallback.onWbShareFail. Written from the app's
 * callers.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * There is no Weibo app to register with.
     */
    public boolean registerApp() {
        return false;
    }

    /**
     * No Weibo app is here, so the share fails: the Activity, when it is the WbShareCallback,
     * hears onWbShareFail on the main thread.
     */
    public void shareMessage(WeiboMultiMessage message, boolean onlyClient) {
        if (!(activity instanceof WbShareCallback)) {
            return;
        }
        final WbShareCallback callback = (WbShareCallback) activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onWbShareFail();
            }
        });
    }

    /**
     * Reads the result that the Weibo app sends back; with no Weibo app no share succeeded, so
     * any intent ends in onWbShareFail.
     */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent != null && callback != null) {
            callback.onWbShareFail();
        }
    }
}
