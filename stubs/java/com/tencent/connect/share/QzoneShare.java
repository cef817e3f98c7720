/*
 * Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect), which no registry here
 * serves. It acts as an installed QQ app whose user goes through with the share: the share is
 * written to the log and ends in IUiListener.onComplete. Written from the app's callers
 * (MyApplication, util.share.qq.ShareQQUtil and ShareQQListener).
 */
package com.tencent.connect.share;

/**
 * The keys and values of a share to Qzone (a Bundle given to Tencent.shareToQzone).
 */
public final class QzoneShare {

    public static final String SHARE_TO_QZONE_KEY_TYPE = "req_type";
    /** A link with a title, summary and images. */
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;

    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    /** An ArrayList of image addresses. */
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";

    private QzoneShare() {
    }
}
