/*
 * Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt), which no registry here serves: the
 * X5 core is not here, so the system WebView serves every com.tencent.smtt.sdk.WebView.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    /**
     * Reports at once that initialisation is over and that the X5 core is not in use (false).
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public interface PreInitCallback {

        /**
         * isX5Core: whether pages are shown by the X5 core (never here).
         */
        void onViewInitFinished(boolean isX5Core);

        void onCoreInitFinished();
    }
}
