/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves; no WeChat
 * app is on this device, so nothing is ever sent to it. Written from the app's callers
 * (util.share.weixin.ShareWeiXinUtil).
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
