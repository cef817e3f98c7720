/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves. It acts as an
 * installed WeChat app whose user goes through with what the app asks: each request is written to
 * the log, and a login request is answered through the app's wxapi.WXEntryActivity. Written from
 * the app's callers.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * Hands the request to the WeChat app; false when it was not sent.
     */
    boolean sendReq(BaseReq req);

    boolean isWXAppInstalled();

    /**
     * Reads the WeChat app's answer from the intent that started wxapi.WXEntryActivity and hands
     * it to the handler; false when the intent holds none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
