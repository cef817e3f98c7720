/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves; no WeChat
 * app is on this device, so nothing is ever sent to it. Written from the app's callers.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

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
}
