/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves; no WeChat
 * app is on this device, so nothing is ever sent to it. Written from the app's callers.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NoWeChatApi();
    }

    /**
     * Registering needs nothing of the WeChat app; sending does, so every request fails.
     */
    private static class NoWeChatApi implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }
    }
}
