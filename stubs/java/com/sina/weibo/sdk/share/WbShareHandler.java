/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry here serves. It acts as an
 * installed Weibo app whose user goes through with the share: the share is written to the log and
 * ends in WbShareCallback.onWbShareSuccess. Written from the app's callers.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    /**
     * The user shares the message: the Activity, when it is the WbShareCallback, hears the result
     * through doResultIntent on the main thread.
     */
    public void shareMessage(WeiboMultiMessage message, boolean onlyClient) {
        Log.i("Weibo", "share: text=" + (message.textObject == null ? null : message.textObject.text)
                + ", image=" + (message.imageObject != null));
        if (!(activity instanceof WbShareCallback)) {
            return;
        }
        final WbShareCallback callback = (WbShareCallback) activity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                doResultIntent(new Intent(), callback);
            }
        });
    }

    /**
     * Reads the result that the Weibo app sends back: the user went through with the share.
     */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent != null && callback != null) {
            callback.onWbShareSuccess();
        }
    }
}
