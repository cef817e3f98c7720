/*
 * Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect), which no registry here
 * serves; no QQ app is on this device, so a share ends in IUiListener.onError. Written from the
 * app's callers (MyApplication, util.share.qq.ShareQQUtil and ShareQQListener).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    /** The error a share ends in: the QQ app is not installed. */
    public static final int ERROR_QQ_NOT_INSTALLED = -1;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * No QQ app is here: the listener hears onError on the main thread.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    /**
     * No QQ app is here: the listener hears onError on the main thread.
     */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    private static void notInstalled(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
            }
        });
    }
}
