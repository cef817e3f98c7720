/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves; no WeChat
 * app is on this device, so nothing is ever sent to it. Written from the app's callers
 * (util.share.weixin.ShareWeiXinUtil).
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
