/*
 * Shares to WeChat by two routes. A web page goes through the WeChat SDK object kept on
 * MyApplication as a message with a title, a description and an optional thumbnail. It is sent to
 * a chat or to the timeline, and whether it was handed over is posted to the listener on the
 * activity's UI thread. An image is first saved to a file by BitmapUtil, then passed to WeChat's
 * timeline share screen by an explicit Intent. Failures on that route show as toasts on the stored
 * context.
 */
package com.sy.shanyue.app.util.share.weixin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.baseframe.util.ToastUtil;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.MyApplication;
import com.sy.shanyue.app.util.BitmapUtil;
import com.sy.shanyue.app.util.share.weixin.sharefriend.ShareContentType;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 微信分享工具：网页链接通过微信SDK分享给好友或朋友圈，图片通过Intent分享到朋友圈
 */
public class ShareWeiXinUtil {

    /**
     * Side in pixels of the square thumbnail; every thumb is scaled to 150 by 150, whatever its
     * aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Used by intentShareToFriend for its toasts, for the FileProvider URI and to start WeChat's
     * screen.
     */
    private Context mContext;

    public ShareWeiXinUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 分享网页到微信
     *
     * @param scene    0 微信好友 1 朋友圈
     * @param thumb    缩略图
     * @param listener 结果回调，在界面线程回调
     */
    public void shareContentToWeiXin(Context context, WeakReference<? extends Activity> weakReference, String title, String desc,
                                     String url, int scene, Bitmap thumb, final ShareUtils.GetResultListener listener) {
        // A cleared or finishing activity ends the call silently: the listener is never called,
        // because both callbacks are posted through this activity.
        final Activity activity = weakReference.get();
        if (activity == null || activity.isFinishing()) return;
        // With no SDK object or no installed WeChat, the not-installed text goes to onError and
        // nothing is sent.
        if (MyApplication.iwxapi == null || !MyApplication.iwxapi.isWXAppInstalled()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ResHelper.getInstance().getString(R.string.share_weixin_no_install_tips_text));
                }
            });
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        // A recycled bitmap cannot be scaled, so it is skipped and the message goes out without a
        // thumbnail.
        if (thumb != null && !thumb.isRecycled()) {
            msg.thumbData = bmpToByteArray(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // Only 1 picks the timeline; 0 and every other value send to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The boolean from sendReq is the only result read here, so the listener learns nothing of
        // what the user then does inside WeChat.
        final boolean sent = MyApplication.iwxapi.sendReq(req);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sent) {
                    listener.onSuccess(null);
                } else {
                    listener.onError("");
                }
            }
        });
    }

    /**
     * 通过Intent把图片分享到微信朋友圈
     *
     * @param text 朋友圈的文字
     */
    public void intentShareToFriend(Bitmap bitmap, String text) {
        // A null or missing file means the image was not written; the generic share error toast is
        // shown and nothing is started.
        File file = BitmapUtil.saveBitmapToNative(bitmap);
        if (file == null || !file.exists()) {
            ToastUtil.showText(mContext, ResHelper.getInstance().getString(R.string.share_error_tips_text));
            return;
        }
        try {
            Intent intent = new Intent();
            // Names WeChat's timeline share activity directly, so no chooser appears; if WeChat is
            // absent, startActivity throws and the catch shows the not-installed toast.
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType(ShareContentType.IMAGE);
            intent.putExtra("Kdescription", text);
            // NEW_TASK lets a non-activity context start the screen; the read grant lets WeChat
            // open a content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // From Android N, a file URI in an Intent throws FileUriExposedException, so a content
            // URI from the FileProvider authority is used there; older versions take the plain
            // file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, "com.sy.shanyue.app.fileprovider", file));
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            mContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showText(mContext, ResHelper.getInstance().getString(R.string.share_weixin_no_install_tips_text));
        }
    }

    /**
     * Only the scaled thumbnail reaches this method; JPEG at quality 80 keeps its byte array
     * small.
     */
    private byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, output);
        return output.toByteArray();
    }
}
