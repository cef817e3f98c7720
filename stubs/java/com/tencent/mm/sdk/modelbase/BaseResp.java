/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves. It acts as an
 * installed WeChat app whose user goes through with what the app asks: each request is written to
 * the log, and a login request is answered through the app's wxapi.WXEntryActivity. Written from
 * the app's callers (wxapi.WXEntryActivity).
 */
package com.tencent.mm.sdk.modelbase;

/**
 * The WeChat app's answer to a request.
 */
public abstract class BaseResp {

    public interface ErrCode {
        /** The user went through with the request. */
        int ERR_OK = 0;
    }

    public int errCode;
}
