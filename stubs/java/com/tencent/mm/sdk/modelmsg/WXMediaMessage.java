/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves. It acts as an
 * installed WeChat app whose user goes through with what the app asks: each request is written to
 * the log, and a login request is answered through the app's wxapi.WXEntryActivity. Written from
 * the app's callers (util.share.weixin.ShareWeiXinUtil).
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * A shared message: its content object, title, description and thumbnail (image bytes).
 */
public class WXMediaMessage {

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * What a message carries, e.g. a web page.
     */
    public interface IMediaObject {
    }
}
