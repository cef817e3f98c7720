/*
 * Shares a page's share data to WeChat, QQ, Qzone, Weibo, SMS, email or the system chooser, picked
 * by the bean's share type. startShare runs startDefaultShare, which validates the bean and
 * appends the stored uid to its share URL. It then reports invite shares through
 * ReportUtil.shareReport and dispatches to one private channel method. The WeChat link paths also
 * report through ReportUtil.newsOrVideoShareReport and load a thumbnail through GlideHelper,
 * falling back to the launcher icon. The context is cast to Activity for WeChat and to
 * BaseMvpActivity inside ReportUtil, so callers should pass such an activity.
 */
package com.sy.shanyue.app.util.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityUtils;
import com.baseframe.util.imageloader.GlideHelper;
import com.baseframe.util.log.LogUtil;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.ShareWeiBoActivity;
import com.sy.shanyue.app.util.CreateTowCodeUtil;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.util.share.qq.ShareQQListener;
import com.sy.shanyue.app.util.share.qq.ShareQQUtil;
import com.sy.shanyue.app.util.share.weixin.ShareUtils;
import com.sy.shanyue.app.util.share.weixin.ShareWeiXinUtil;
import com.sy.shanyue.app.web.bean.WebH5Bean;

import java.lang.ref.WeakReference;

public class ShareToWeChatManager {

    /**
     * Share data read by every channel; startDefaultShare rewrites its share URL in place.
     */
    private WebH5Bean.ShareBean bean;
    private ShareQQListener shareQQListener;
    private ShareQQUtil shareQQUtil;
    private ShareWeiXinUtil shareWeiXinUtil;
    private Context mContext;

    public ShareToWeChatManager(Context mContext, WebH5Bean.ShareBean bean) {
        this.bean = bean;
        this.mContext = mContext;
        shareQQListener = new ShareQQListener();
        // The helpers are built once here. shareWeiXinUtil is used only by shareImageToFriend,
        // while the WeChat link paths create a fresh ShareWeiXinUtil in each callback.
        shareQQUtil = new ShareQQUtil(mContext);
        shareWeiXinUtil = new ShareWeiXinUtil(mContext);
    }

    public void startShare() {
        startDefaultShare();
    }

    /**
     * 按分享类型发起分享
     */
    public void startDefaultShare() {
        // bean must be non-null here, since its getters run before any null check. If any of the
        // five fields is empty, nothing is changed, reported or shared.
        if (TextUtils.isEmpty(bean.getId())
                || TextUtils.isEmpty(bean.getShareUrl())
                || TextUtils.isEmpty(bean.getLitpic())
                || TextUtils.isEmpty(bean.getTitle())
                || TextUtils.isEmpty(bean.getDesc())){
            return;
        }

        // Appends the uid with "&" whether or not the URL already has a query, so "p?id=5" becomes
        // "p?id=5&uid=U". Because the bean is changed in place, each further call adds another uid
        // parameter.
        bean.setShareUrl(bean.getShareUrl() + "&uid=" + PreferencesUtil.getInstance().getUid());
        // Invite shares are reported before the channel is chosen, for every share type, unknown
        // ones included.
        if (bean.getIsInvite() == 1) {
            //上报用户分享记录
            ReportUtil.shareReport(mContext);
        }
        // Types 1 to 8 each select one channel; any other value ends here after the URL change and
        // the invite report above.
        switch (bean.getShareType()) {
            case 1:

                shareToWeixin();
                break;
            case 2:
                //邀请朋友
                if (bean.getIsInvite() == 1) {
                    shareImageToFriend();
                } else {
                    shareToFriend();
                }
                break;
            case 3:
                shareToQQ();
                break;
            case 4:
                shareToQzone();
                break;
            case 5:
                shareToWeiBo();
                break;
            case 6:
                shareToMessage();
                break;
            case 7:
                shareToEmail();
                break;
            case 8:
                shareToSystem();
                break;

            default:
                break;
        }

    }

    /**
     * Guards every channel except QQ, Qzone and the invite image. It is called again inside the
     * image callbacks, so a share is dropped if the context or bean fields no longer pass at that
     * point.
     */
    private boolean canShare() {
        if (mContext == null) return false;
        if (bean == null) return false;
        if (TextUtils.isEmpty(bean.getId())
                || TextUtils.isEmpty(bean.getShareUrl())
                || TextUtils.isEmpty(bean.getLitpic())
                || TextUtils.isEmpty(bean.getTitle())
                || TextUtils.isEmpty(bean.getDesc())) return false;
        return true;
    }

    private void shareToWeixin() {
        if (canShare()) {
            // Records a news or video share. The type is 1 when getIsAd() returns 0 and 2 for any
            // other value, and getExternal() is sent as the share time.
            ReportUtil.newsOrVideoShareReport(mContext,bean.getId(),bean.getExternal(),(bean.getIsAd() == 0)?1:2);
            // Loads the thumbnail from getLitpic(). A loaded bitmap is recycled here only when the
            // share is dropped; otherwise it goes to the share call.
            GlideHelper.getInstance().getBitmapByUrl(mContext,bean.getLitpic(), new GlideHelper.OnBitmapListener() {
                @Override
                public void getBitmapSucess(Bitmap bitmap) {
                    if (canShare()){
                        ShareWeiXinUtil util = new ShareWeiXinUtil(mContext);
                        // mContext must be an Activity for this cast. This path passes the
                        // description and 0, where shareToFriend passes the title twice and 1.
                        util.shareContentToWeiXin(mContext, new WeakReference<Activity>((Activity) mContext), bean.getTitle(), bean.getDesc(), bean.getShareUrl(), 0, bitmap, new ShareUtils.GetResultListener() {
                            @Override
                            public void onSuccess(Object o) {
                                LogUtil.e("微信分享发起流程执行完毕");
                            }

                            @Override
                            public void onError(String message) {
                                LogUtil.e("分享到微信失败");
                            }
                        });
                    }else {
                        if (bitmap != null && !bitmap.isRecycled()){
                            bitmap.recycle();
                        }
                    }

                }

                @Override
                public void getBitmapFaild() {
                    LogUtil.e("微信分享失败，获取bitmap错误");
                   // Falls back to the launcher icon when the thumbnail fails. This bitmap is
                   // recycled after onSuccess or when the share is dropped, and kept after
                   // onError.
                   final Bitmap finalBmp = BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.ic_launcher);
                    if (canShare() && finalBmp != null && !finalBmp.isRecycled()){
                        ShareWeiXinUtil util = new ShareWeiXinUtil(mContext);
                        util.shareContentToWeiXin(mContext, new WeakReference<Activity>((Activity) mContext), bean.getTitle(), bean.getDesc(), bean.getShareUrl(), 0, finalBmp, new ShareUtils.GetResultListener() {
                            @Override
                            public void onSuccess(Object o) {
                                LogUtil.e("微信分享发起流程执行完毕");
                                if (finalBmp != null && !finalBmp.isRecycled()){
                                    finalBmp.recycle();
                                }

                            }

                            @Override
                            public void onError(String message) {
                                LogUtil.e("分享到微信失败");
                            }
                        });
                    }else {
                        if (finalBmp != null && !finalBmp.isRecycled()){
                            finalBmp.recycle();
                        }
                    }

                }
            });
        }
    }

    private void shareToFriend() {
        if (canShare()) {
            ReportUtil.newsOrVideoShareReport(mContext,bean.getId(),bean.getExternal(),(bean.getIsAd() == 0)?1:2);
            GlideHelper.getInstance().getBitmapByUrl(mContext,bean.getLitpic(), new GlideHelper.OnBitmapListener() {
                @Override
                public void getBitmapSucess(Bitmap bitmap) {
                    if (canShare()) {
                        ShareWeiXinUtil util = new ShareWeiXinUtil(mContext);
                        // Same flow as shareToWeixin, except that the title is sent in place of
                        // the description and 1 is passed instead of 0.
                        util.shareContentToWeiXin(mContext, new WeakReference<Activity>((Activity) mContext), bean.getTitle(), bean.getTitle(), bean.getShareUrl(), 1, bitmap, new ShareUtils.GetResultListener() {
                            @Override
                            public void onSuccess(Object o) {
                                LogUtil.e("微信分享发起流程执行完毕");
                            }

                            @Override
                            public void onError(String message) {
                                LogUtil.e("分享到微信失败");
                            }
                        });
                    } else {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }

                }

                @Override
                public void getBitmapFaild() {
                    LogUtil.e("微信分享失败，获取bitmap错误");
                    // Same launcher-icon fallback and recycling as in shareToWeixin.
                    final Bitmap finalBmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
                    if (canShare()) {
                        ShareWeiXinUtil util = new ShareWeiXinUtil(mContext);
                        util.shareContentToWeiXin(mContext, new WeakReference<Activity>((Activity) mContext), bean.getTitle(), bean.getTitle(), bean.getShareUrl(), 1, finalBmp, new ShareUtils.GetResultListener() {
                            @Override
                            public void onSuccess(Object o) {
                                LogUtil.e("微信分享发起流程执行完毕");
                                if (finalBmp != null && !finalBmp.isRecycled()) {
                                    finalBmp.recycle();
                                }
                            }

                            @Override
                            public void onError(String message) {
                                LogUtil.e("分享到微信失败");
                            }
                        });
                    } else {
                        if (finalBmp != null && !finalBmp.isRecycled()) {
                            finalBmp.recycle();
                        }
                    }

                }
            });
        }
    }

    private void shareToWeiBo() {
        if (canShare()) {
            // Weibo sharing is handed to ShareWeiBoActivity, which receives the link, the title
            // and the image URL under these bundle keys.
            Bundle bundle = new Bundle();
            bundle.putString("jumpUrl", bean.getShareUrl());
            bundle.putString("content", bean.getTitle());
            bundle.putString("imagePath", bean.getLitpic());
            ActivityUtils.launchActivity(mContext, ShareWeiBoActivity.class, bundle);
        }
    }

    private void shareToQQ() {
        // No canShare check is made here. The QQ and Qzone calls differ only in the last argument.
        shareQQUtil.shareToQQ(bean.getShareUrl(), bean.getTitle(), bean.getLitpic(), bean.getDesc(), shareQQListener, 0);
    }

    private void shareToQzone() {
        shareQQUtil.shareToQQ(bean.getShareUrl(), bean.getTitle(), bean.getLitpic(), bean.getDesc(), shareQQListener, 1);
    }

    private void shareToEmail() {
        try {
            if (canShare()) {
                if (!TextUtils.isEmpty(bean.getShareUrl()) && !TextUtils.isEmpty(bean.getTitle())) {
                    // Builds the title, ">>", a newline and then the link; for example, title "Hi"
                    // and URL "u" give "Hi>>\nu".
                    String mailContent = bean.getTitle() + ">>\n" + bean.getShareUrl();
                    // ACTION_SENDTO with a bare mailto: URI limits handlers to mail apps. When
                    // none is installed, startActivity throws and the catch below shows the
                    // mail-error toast.
                    Intent data = new Intent(Intent.ACTION_SENDTO);
                    data.setData(Uri.parse("mailto:"));
                    data.putExtra(Intent.EXTRA_SUBJECT, bean.getTitle());
                    data.putExtra(Intent.EXTRA_TEXT, mailContent);
                    mContext.startActivity(data);
                }

            }
        } catch (Exception e) {
            // The toast is shown only if canShare still passes, so a null context never reaches
            // ToastUtil.
            if (canShare()) {
                ToastUtil.showText(mContext, ResHelper.getInstance().getString(R.string.send_mail_error_text));
            }

        }
    }

    private void shareToMessage() {
        if (canShare()) {
            if (!TextUtils.isEmpty(bean.getShareUrl()) && !TextUtils.isEmpty(bean.getTitle())) {
                String mailContent = bean.getTitle() + ">>\n" + bean.getShareUrl();
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                intent.putExtra("sms_body", mailContent);
                // Like the email path: with no SMS app, a toast says the share failed.
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showText(mContext, ResHelper.getInstance().getString(R.string.share_error_tips_text));
                }
            }

        }
    }

    private void shareToSystem() {
        if (canShare()) {
            if (!TextUtils.isEmpty(bean.getShareUrl()) && !TextUtils.isEmpty(bean.getTitle())) {
                // Uses the same title-then-link text as email and SMS, but lets the user pick any
                // app that accepts plain text, through a chooser titled with the share title.
                String mailContent = bean.getTitle() + ">>\n" + bean.getShareUrl();
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                share_intent.setType("text/plain");
                share_intent.putExtra(Intent.EXTRA_SUBJECT, bean.getTitle());
                share_intent.putExtra(Intent.EXTRA_TEXT, mailContent);
                share_intent = Intent.createChooser(share_intent, bean.getTitle());
                mContext.startActivity(share_intent);
            }


        }
    }

    private void shareImageToFriend() {
        // Needs only the share URL and the background image URL, not the five fields canShare
        // checks; if either is empty, an error toast is shown instead.
        if (bean != null && !TextUtils.isEmpty(bean.getShareUrl()) && !TextUtils.isEmpty(bean.getBgImageUrl())) {
            GlideHelper.getInstance().getBitmapByUrl(mContext, bean.getBgImageUrl(), new GlideHelper.OnBitmapListener() {
                @Override
                public void getBitmapSucess(Bitmap bitmap) {
                    // mergeBitmap combines the share URL with the loaded background. The result is
                    // shared only when it is non-null and not recycled.
                    Bitmap bmp = CreateTowCodeUtil.mergeBitmap(mContext,bean.getShareUrl(),bitmap);
                    if (bmp != null && !bmp.isRecycled()){
                        shareWeiXinUtil.intentShareToFriend(bmp,ResHelper.getInstance().getString(R.string.apprentice_mass_invite_content_4_text));
                    }
                }

                @Override
                public void getBitmapFaild() {
                    // When the background fails to load, the merge gets null in its place, and the
                    // share still goes ahead whenever mergeBitmap returns a usable bitmap.
                    Bitmap bmp = CreateTowCodeUtil.mergeBitmap(mContext,bean.getShareUrl(),null);
                    if (bmp != null && !bmp.isRecycled()){
                        shareWeiXinUtil.intentShareToFriend(bmp,ResHelper.getInstance().getString(R.string.apprentice_mass_invite_content_4_text));
                    }
                }
            });
        } else {
            ToastUtil.showText(mContext, ResHelper.getInstance().getString(R.string.share_error_tips_text));
        }
    }
}
