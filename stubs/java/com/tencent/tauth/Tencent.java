/*
 * Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect), which no registry here
 * serves. It acts as an installed QQ app whose user goes through with the share: the share is
 * written to the log and ends in IUiListener.onComplete. Written from the app's callers
 * (MyApplication, util.share.qq.ShareQQUtil and ShareQQListener).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * The user shares to a QQ friend: the listener hears onComplete on the main thread.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        shared("QQ", params, listener);
    }

    /**
     * The user shares to Qzone: the listener hears onComplete on the main thread.
     */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        shared("Qzone", params, listener);
    }

    private static void shared(String to, Bundle params, final IUiListener listener) {
        StringBuilder took = new StringBuilder("share to " + to + ":");
        for (String key : params.keySet()) {
            took.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i("QQ", took.toString());
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(null);
            }
        });
    }
}
