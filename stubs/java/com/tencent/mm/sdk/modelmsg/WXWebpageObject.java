/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves. It acts as an
 * installed WeChat app whose user goes through with what the app asks: each request is written to
 * the log, and a login request is answered through the app's wxapi.WXEntryActivity. Written from
 * the app's callers (util.share.weixin.ShareWeiXinUtil).
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * A web page to share, by its address.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;

    public WXWebpageObject() {
    }
}
