/*
 * Dispatches a WebH5Bean.ShareBean to a share target by its share type: WeChat, QQ and Qzone
 * through helper utilities, Weibo through ShareWeiBoActivity, and SMS, email and the system
 * chooser through Android intents. initModel must run first, because it creates the QQ helper and
 * listener that both QQ paths reuse. The WeChat paths load the thumbnail bitmap asynchronously
 * with GlideHelper and check the view again in the callback, recycling the bitmap if the view is
 * gone.
 */
package com.sy.shanyue.app.my.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityUtils;
import com.baseframe.util.imageloader.GlideHelper;
import com.baseframe.util.log.LogUtil;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseFragment;
import com.sy.shanyue.app.base.ShareWeiBoActivity;
import com.sy.shanyue.app.my.contract.MyContract;
import com.sy.shanyue.app.my.model.MyModel;
import com.sy.shanyue.app.util.share.ReportUtil;
import com.sy.shanyue.app.util.share.qq.ShareQQListener;
import com.sy.shanyue.app.util.share.qq.ShareQQUtil;
import com.sy.shanyue.app.util.share.weixin.ShareUtils;
import com.sy.shanyue.app.util.share.weixin.ShareWeiXinUtil;
import com.sy.shanyue.app.web.bean.WebH5Bean;

import java.lang.ref.WeakReference;

public class MyPresenter extends BaseMvpPresenter<MyContract.IMyView> implements MyContract.IMyPresenter, MyContract.IMyCallBack {

    private MyModel myModel;
    /**
     * Created by initModel and reused for both QQ and Qzone shares; shareToQQ and shareToQzone
     * throw if initModel has not run.
     */
    private ShareQQUtil shareQQUtil;
    private ShareQQListener shareQQListener;

    @Override
    public void initModel() {
        // The view must be a BaseFragment attached to an activity, because the model and the QQ
        // helper both take that activity.
        myModel = new MyModel(((BaseFragment) getView()).getActivity(), this);

        shareQQListener = new ShareQQListener();
        shareQQUtil = new ShareQQUtil(((BaseFragment) getView()).getActivity());
    }

    @Override
    public void share(WebH5Bean.ShareBean bean) {
        // All four fields must be non-empty; if any is missing, nothing is shared and the caller
        // is not told.
        if(!TextUtils.isEmpty(bean.getShareUrl())&&
                !TextUtils.isEmpty(bean.getLitpic())&&
                    !TextUtils.isEmpty(bean.getTitle())&&
                        !TextUtils.isEmpty(bean.getDesc())) {
            // A share type outside 1 to 8 matches no case and is ignored silently.
            switch (bean.getShareType()) {
                case 1:// 微信
                    shareToWeixin(bean);
                    break;
                case 2:// 微信朋友圈
                    shareToFriend(bean);
                    break;
                case 3:// qq
                    shareToQQ(bean);
                    break;
                case 4:// qq空间
                    shareToQzone(bean);
                    break;
                case 5:// 微博
                    shareToWeiBo(bean);
                    break;
                case 6:// 信息
                    shareToMessage(bean);
                    break;
                case 7:// 邮箱
                    shareToEmail(bean);
                    break;
                case 8:// 系统
                    shareToSystem(bean);
                    break;

            }
        }
    }

    /**
     * 分享到微信好友
     */
    private void shareToWeixin(WebH5Bean.ShareBean shareBean) {
        if (getView() != null) {
            // The bitmap arrives asynchronously, so the view may have detached by the time
            // getBitmapSucess runs; that is why the view is checked again inside the callback.
            GlideHelper.getInstance().getBitmapByUrl(((BaseFragment) getView()).getActivity(), shareBean.getLitpic(), new GlideHelper.OnBitmapListener() {
                @Override
                public void getBitmapSucess(Bitmap bitmap) {
                    if (getView() != null) {
                        // 跳转至微信
                        ShareWeiXinUtil shareWeiXinUtil = new ShareWeiXinUtil(((BaseFragment) getView()).getActivity());// 初始化分享工具
                        // The share URL is rewritten by ReportUtil.addShareUrlShareType before
                        // sending, and the WeChat helper receives the activity both directly and
                        // through a WeakReference.
                        shareWeiXinUtil.shareContentToWeiXin(((BaseFragment) getView()).getActivity(), new WeakReference<>(((BaseFragment) getView()).getActivity()), shareBean.getTitle(), shareBean.getDesc(), ReportUtil.addShareUrlShareType(shareBean.getShareUrl(), 4, 1), 0, bitmap, new ShareUtils.GetResultListener() {

                            @Override
                            public void onSuccess(Object dataObj) {
                                LogUtil.e("微信分享发起流程执行完毕");
                            }

                            @Override
                            public void onError(String errorMsg) {
                                LogUtil.e("分享到微信失败");
                            }

                        });
                    } else {
                        // No share happens when the view is gone, so the loaded bitmap is recycled
                        // here instead of being left unused.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                }

                @Override
                public void getBitmapFaild() {
                    // A failed image load only logs; the user gets no feedback, and no share is
                    // attempted without a thumbnail.
                    LogUtil.e("微信分享失败，获取bitmap错误");
                }
            });
        }

    }

    /**
     * 分享到微信朋友圈
     */
    private void shareToFriend(WebH5Bean.ShareBean shareBean) {
        if (getView() != null) {
            GlideHelper.getInstance().getBitmapByUrl(((BaseFragment) getView()).getActivity(), shareBean.getLitpic(), new GlideHelper.OnBitmapListener() {
                @Override
                public void getBitmapSucess(Bitmap bitmap) {
                    if (getView() != null) {
                        // 跳转至微信
                        ShareWeiXinUtil shareWeiXinUtil = new ShareWeiXinUtil(((BaseFragment) getView()).getActivity());// 初始化分享工具
                        // Follows the same flow as shareToWeixin, but passes different numeric
                        // arguments to ReportUtil.addShareUrlShareType and shareContentToWeiXin.
                        shareWeiXinUtil.shareContentToWeiXin(((BaseFragment) getView()).getActivity(), new WeakReference<>(((BaseFragment) getView()).getActivity()), shareBean.getTitle(), shareBean.getTitle(), ReportUtil.addShareUrlShareType(shareBean.getShareUrl(), 4, 2), 1, bitmap, new ShareUtils.GetResultListener() {

                            @Override
                            public void onSuccess(Object dataObj) {
                                LogUtil.e("微信分享发起流程执行完毕");
                            }

                            @Override
                            public void onError(String errorMsg) {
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
                }
            });
        }
    }

    /**
     * 分享到微博
     */
    private void shareToWeiBo(WebH5Bean.ShareBean shareBean) {
        if (getView() != null) {
            // Weibo sharing is delegated to ShareWeiBoActivity, which gets the URL, title and
            // thumbnail URL under the keys jumpUrl, content and imagePath; no image is loaded
            // here.
            Bundle bundle = new Bundle();
            bundle.putString("jumpUrl", shareBean.getShareUrl());
            bundle.putString("content", shareBean.getTitle());
            bundle.putString("imagePath", shareBean.getLitpic());
            ActivityUtils.launchActivity(((BaseFragment) getView()).getActivity(), ShareWeiBoActivity.class, bundle);
        }
    }

    /**
     * 分享到QQ
     */
    private void shareToQQ(WebH5Bean.ShareBean shareBean) {
        // Unlike the WeChat paths, this calls the QQ helper directly with the thumbnail URL and no
        // view check, and reports through the shared shareQQListener.
        shareQQUtil.shareToQQ(ReportUtil.addShareUrlShareType(shareBean.getShareUrl(), 4, 3), shareBean.getTitle(), shareBean.getLitpic(), shareBean.getDesc(), shareQQListener, 0);
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQzone(WebH5Bean.ShareBean shareBean) {
        // Passes the share URL unchanged and a final argument of 1 instead of 0; otherwise it
        // matches shareToQQ.
        shareQQUtil.shareToQQ(shareBean.getShareUrl(), shareBean.getTitle(), shareBean.getLitpic(), shareBean.getDesc(), shareQQListener, 1);
    }

    /**
     * 邮箱
     */
    private void shareToEmail(WebH5Bean.ShareBean shareBean) {
        try {
            // Requires an attached view and a non-empty URL and title; otherwise no intent is
            // sent.
            if (getView() != null && !TextUtils.isEmpty(shareBean.getShareUrl()) && !TextUtils.isEmpty(shareBean.getTitle())) {
                // The body is the title, then ">>", a newline and the URL; for title "News" and
                // URL "u" it becomes "News>>\nu".
                String content = shareBean.getTitle() + ">>\n" + shareBean.getShareUrl();
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a mailto: data URI limits the handlers that can resolve the
                // intent to email apps.
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, shareBean.getTitle());
                intent.putExtra(Intent.EXTRA_TEXT, content);

                ((BaseFragment) getView()).getActivity().startActivity(intent);
            }

        } catch (Exception e) {
            // Any exception, such as ActivityNotFoundException when no mail app is installed,
            // becomes a toast, provided the view is still attached.
            if (getView() != null) {
                ToastUtil.showText(((BaseFragment) getView()).getActivity(), ResHelper.getInstance().getString(R.string.send_mail_error_text));
            }
        }
    }

    /**
     * 信息
     */
    private void shareToMessage(WebH5Bean.ShareBean shareBean) {
        if (getView() != null && !TextUtils.isEmpty(shareBean.getShareUrl()) && !TextUtils.isEmpty(shareBean.getTitle())) {
            String content = shareBean.getTitle() + ">>\n" + shareBean.getShareUrl();
            // ACTION_SENDTO with smsto: targets messaging apps, and the text goes in the sms_body
            // extra.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", content);
            ((BaseFragment) getView()).getActivity().startActivity(intent);
        }
    }

    /**
     * 系统分享
     */
    private void shareToSystem(WebH5Bean.ShareBean shareBean) {
        if (getView() != null && !TextUtils.isEmpty(shareBean.getShareUrl()) && !TextUtils.isEmpty(shareBean.getTitle())) {
            String content = shareBean.getTitle() + ">>\n" + shareBean.getShareUrl();
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);
            share_intent.setType("text/plain");
            share_intent.putExtra(Intent.EXTRA_SUBJECT, shareBean.getTitle());
            share_intent.putExtra(Intent.EXTRA_TEXT, content);
            // Wrapping the intent in createChooser, titled with the share title, shows the system
            // app picker each time instead of going to a default app.
            share_intent = Intent.createChooser(share_intent, shareBean.getTitle());
            ((BaseFragment) getView()).getActivity().startActivity(share_intent);
        }
    }


}
