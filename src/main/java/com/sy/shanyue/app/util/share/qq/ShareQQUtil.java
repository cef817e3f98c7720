/*
 * Shares to QQ friends or Qzone through the QQ SDK object held in MyApplication. shareToQQ sends a
 * web link with title, summary and image URL. shareBitmapToQQ first saves the bitmap with
 * BitmapUtil, then sends the local file path. Both pass an Activity to the SDK, so they show the
 * error toast instead of sharing when mContext is not an Activity or the SDK object is null.
 * Results reach the given ShareQQListener.
 */
package com.sy.shanyue.app.util.share.qq;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.baseframe.util.ToastUtil;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.MyApplication;
import com.sy.shanyue.app.util.BitmapUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;

import java.io.File;
import java.util.ArrayList;

/**
 * QQ分享工具，通过QQ SDK(MyApplication.mTencent)分享到QQ好友或QQ空间
 */
public class ShareQQUtil {

    /**
     * Kept for the object's lifetime. It must be an Activity for either share to go ahead.
     */
    private Context mContext;

    public ShareQQUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 分享网页
     *
     * @param type 0 QQ好友 1 QQ空间
     */
    public void shareToQQ(String url, String title, String imageUrl, String summary, ShareQQListener listener, int type) {
        if (MyApplication.mTencent == null || !(mContext instanceof Activity)) {
            ToastUtil.showText(mContext, ResHelper.getInstance().getString(R.string.share_error_tips_text));
            return;
        }
        Bundle params = new Bundle();
        // Any type other than 1 goes to the QQ friends branch.
        if (type == 1) {
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summary);
            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, url);
            // Qzone takes a list of image URLs, so the single URL is wrapped in one.
            ArrayList<String> images = new ArrayList<>();
            images.add(imageUrl);
            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
            MyApplication.mTencent.shareToQzone((Activity) mContext, params, listener);
        } else {
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summary);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, ResHelper.getInstance().getString(R.string.app_name));
            MyApplication.mTencent.shareToQQ((Activity) mContext, params, listener);
        }
    }

    /**
     * 分享本地图片
     *
     * @param type 0 QQ好友 1 QQ空间
     */
    public void shareBitmapToQQ(Bitmap bitmap, ShareQQListener listener, int type) {
        // The file is saved before the checks, so share_image.jpg may be written even when sharing
        // is then refused.
        File file = BitmapUtil.saveBitmapToNative(bitmap);
        if (MyApplication.mTencent == null || !(mContext instanceof Activity) || file == null) {
            ToastUtil.showText(mContext, ResHelper.getInstance().getString(R.string.share_error_tips_text));
            return;
        }
        Bundle params = new Bundle();
        // Image type sends only the local file, with no link, title or summary.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, file.getAbsolutePath());
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, ResHelper.getInstance().getString(R.string.app_name));
        if (type == 1) {
            // For Qzone the image still goes through shareToQQ, with a flag that opens the Qzone
            // option, not through shareToQzone.
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        }
        MyApplication.mTencent.shareToQQ((Activity) mContext, params, listener);
    }
}
