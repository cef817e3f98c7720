/*
 * Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect), which no registry here
 * serves. It acts as an installed QQ app whose user goes through with the share: the share is
 * written to the log and ends in IUiListener.onComplete. Written from the app's callers
 * (MyApplication, util.share.qq.ShareQQUtil and ShareQQListener).
 */
package com.tencent.connect.share;

/**
 * The keys and values of a share to a QQ chat (a Bundle given to Tencent.shareToQQ).
 */
public final class QQShare {

    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    /** A link with a title, summary and image. */
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    /** A local image alone. */
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;

    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "imageLocalUrl";
    public static final String SHARE_TO_QQ_APP_NAME = "appName";

    public static final String SHARE_TO_QQ_EXT_INT = "cflag";
    /** In SHARE_TO_QQ_EXT_INT: open the Qzone share at once. */
    public static final int SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN = 1;

    private QQShare() {
    }
}
