/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves. It acts as an
 * installed WeChat app whose user goes through with what the app asks: each request is written to
 * the log, and a login request is answered through the app's wxapi.WXEntryActivity. Written from
 * the app's callers (wxapi.WXEntryActivity).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Hears the WeChat app's answers that IWXAPI.handleIntent reads.
 */
public interface IWXAPIEventHandler {

    void onResp(BaseResp resp);
}
