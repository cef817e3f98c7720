/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves. It acts as an
 * installed WeChat app whose user goes through with what the app asks: each request is written to
 * the log, and a login request is answered through the app's wxapi.WXEntryActivity. Written from
 * the app's callers.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    /**
     * Asks WeChat to sign the user in.
     */
    public static class Req extends BaseReq {

        /** What the app may read, e.g. "snsapi_userinfo". */
        public String scope;
        /** Given back unchanged with the reply. */
        public String state;
    }

    /**
     * WeChat's answer to a login request: a one-time code for the app's backend.
     */
    public static class Resp extends BaseResp {

        public String code;
        /** The request's state. */
        public String state;
    }
}
