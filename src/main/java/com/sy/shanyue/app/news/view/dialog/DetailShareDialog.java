/*
 * A bottom-sheet share dialog for an article or video detail page, built through the BaseDialog
 * hooks getContentView, initData and initView. The constructor stores the share data and appends
 * the user id to the link. Each button's click first sends a statistics event chosen by from, then
 * runs one share path. The two chat share paths load imagePath as a Bitmap through GlideHelper
 * before passing it to ShareWeiXinUtil. SMS and copy-link send a plain "title>>\nlink" text, and a
 * static helper shows a short self-closing confirmation dialog.
 */
package com.sy.shanyue.app.news.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baseframe.util.DeviceUtils;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityUtils;
import com.baseframe.util.imageloader.GlideHelper;
import com.baseframe.util.log.LogUtil;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.base.BaseDialog;
import com.sy.shanyue.app.base.ShareWeiBoActivity;
import com.sy.shanyue.app.my.view.TextSizeChangeActivity;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.util.share.ReportUtil;
import com.sy.shanyue.app.util.share.qq.ShareQQListener;
import com.sy.shanyue.app.util.share.qq.ShareQQUtil;
import com.sy.shanyue.app.util.share.weixin.ShareUtils;
import com.sy.shanyue.app.util.share.weixin.ShareWeiXinUtil;
import com.sy.shanyue.app.util.youmeng.EventStatisticalReportUtil;

import java.lang.ref.WeakReference;

public class DetailShareDialog extends BaseDialog implements View.OnClickListener {
    private View contentView;
    /*关闭dialog*/
    TextView tv_exit_dialog;
    /*分享到朋友圈*/
    private TextView tv_share_friend;
    /*分享到微信好友*/
    private TextView tv_share_weixin;
    /*短信分享*/
    private TextView tv_share_message;
    //复制链接
    private TextView tv_share_copy_link;
    /**
     * Passed unchanged, along with id and type, to ReportUtil.newsOrVideoShareReport whenever one
     * of the two chat buttons is clicked.
     */
    private long share_time;
    private int type;
    private String id;
    /**
     * Holds the link with the uid query pair already appended, so every share path and the copied
     * text carry the user id.
     */
    private String jumpUrl;
    private String title;
    private String content;
    ShareQQListener shareQQListener;
    private String imagePath;
    ShareQQUtil shareQQUtil;
    ShareWeiXinUtil util;

    private int from;//1文章详情 2视频
    private String cid;

    private TextView tv_font_size;


    public DetailShareDialog(@NonNull Context context, String cid, int from, String id, long share_time, int type,
                             String jumpUrl, String content, String title, String imagePath,
                             ShareQQListener shareQQListener) {
        super(context, R.style.ShareDialogStyle);
        this.context = context;
        this.shareQQListener = shareQQListener;
        // Appends with "&", so the incoming link is expected to already carry a query; for example
        // "a?id=5" with uid 42 becomes "a?id=5&uid=42".
        this.jumpUrl = jumpUrl + "&uid=" + PreferencesUtil.getInstance().getUid();
        this.content = content;
        this.title = title;
        this.imagePath = imagePath;
        this.id = id;
        this.share_time = share_time;
        this.type = type;
        this.from = from;
        this.cid = cid;
    }

    /**
     * Leaves from at 0 and cid at null, so uMengReport matches neither branch and sends no
     * statistics event for dialogs built this way.
     */
    public DetailShareDialog(@NonNull Context context, String id, long share_time, int type,
                             String jumpUrl, String content, String title, String imagePath,
                             ShareQQListener shareQQListener) {
        super(context, R.style.ShareDialogStyle);
        this.context = context;
        this.shareQQListener = shareQQListener;
        this.jumpUrl = jumpUrl + "&uid=" + PreferencesUtil.getInstance().getUid();
        this.content = content;
        this.title = title;
        this.imagePath = imagePath;
        this.id = id;
        this.share_time = share_time;
        this.type = type;
    }

    @Override
    public Object getContentView() {
        // Keeps the inflated root so initView can widen it; BaseDialog calls this before initView,
        // which reads contentView.
        contentView = getLayoutInflater().inflate(R.layout.news_detial_share_dialog, null);
        return contentView;
    }

    @Override
    public void initData() {
        // The share helpers are created here rather than in the constructor, so onClick relies on
        // initData having run first.
        util = new ShareWeiXinUtil(context);
        shareQQUtil = new ShareQQUtil(context);
    }

    @Override
    public void initView() {
        // Stretches the sheet to the full screen width and pins the window to the bottom edge, so
        // it shows as a bottom sheet.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);

         /*关闭dialog*/
        tv_exit_dialog = (TextView) findViewById(R.id.tv_exit_dialog);
        /*分享到朋友圈*/
        tv_share_friend = (TextView) findViewById(R.id.tv_share_friend);
        /*分享到微信好友*/
        tv_share_weixin = (TextView) findViewById(R.id.tv_share_weixin);
        /*短信分享*/
        tv_share_message = (TextView) findViewById(R.id.tv_share_message);
        //复制链接
        tv_share_copy_link = (TextView) findViewById(R.id.tv_share_copy_link);

        tv_font_size = (TextView) findViewById(R.id.tv_font_size);


        tv_exit_dialog.setOnClickListener(this);
        tv_share_friend.setOnClickListener(this);
        tv_share_weixin.setOnClickListener(this);
        tv_share_message.setOnClickListener(this);
        tv_share_copy_link.setOnClickListener(this);
        tv_font_size.setOnClickListener(this);
    }

    @Override
    public void initFunction() {

    }


    @Override
    protected void onStart() {
        super.onStart();
        hideSystemUI();
    }

    @Override
    public void onClick(View v) {
        // Only the two chat buttons call ReportUtil.newsOrVideoShareReport; SMS, copy-link and
        // font-size skip it. No branch here closes the dialog after sharing.
        switch (v.getId()) {
            case R.id.tv_exit_dialog:
                cancel();
                break;

            case R.id.tv_share_weixin:
                uMengReport("wei_xin");
                ReportUtil.newsOrVideoShareReport(context, id, share_time, type);
                shareToWeiXin();
                break;
            case R.id.tv_share_friend:
                uMengReport("peng_you_quan");
                ReportUtil.newsOrVideoShareReport(context, id, share_time, type);
                shareToFriend();
                break;
            case R.id.tv_share_message:
                uMengReport("duan_xin");
                //短信分享
                shareToMessage();
                break;
            case R.id.tv_share_copy_link:
                uMengReport("fu_zhi_lian_jie");
                // The copied text uses the same "title>>\nlink" form as the SMS body, for example
                // "Rain today>>\na?id=5&uid=42".
                DeviceUtils.copyToClipboard(context, title + ">>\n" + jumpUrl);
                ToastUtil.showText(context,
                        ResHelper.getInstance().getString(R.string.apprentice_mass_invite_copy_sucess_text));
                break;
            case R.id.tv_font_size:
                // Opens the font size settings screen and leaves this dialog open.
                ActivityUtils.launchActivity(context, TextSizeChangeActivity.class);
                break;
        }
    }

    /**
     * Maps from to the statistics call: 1 sends a news-detail event, 2 sends a video-detail event,
     * and any other value sends nothing.
     */
    private void uMengReport(String shareType) {
        if (from == 1) {
            EventStatisticalReportUtil.getInstance().newsDetailShareTypeClickEventReport(cid, shareType);
        } else if (from == 2) {
            EventStatisticalReportUtil.getInstance().videoDetailShareTypeClickEventReport(cid, shareType);
        }
    }

    /**
     * Shows a separate dialog, not tied to any DetailShareDialog instance, that confirms a report
     * and closes itself.
     */
    public static void reportSucessDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.ReportDialogStyle);
        View contentView = LayoutInflater.from(context).inflate(R.layout.news_detail_report_dialog, null);
        dialog.setContentView(contentView);
        dialog.show();
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread; dismissal comes 1800 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 1800);
    }

    /**
     * 分享到微信
     */
    private void shareToWeiXin() {
        // The share starts only after the cover image loads; if the load fails, nothing is shared
        // and only a toast appears.
        GlideHelper.getInstance().getBitmapByUrl(context, imagePath, new GlideHelper.OnBitmapListener() {
            @Override
            public void getBitmapSucess(Bitmap bitmap) {
                // Casting context to Activity means the dialog must have been built with an
                // Activity context. The 0 argument is the only difference from shareToFriend,
                // which passes 1.
                util.shareContentToWeiXin(context, new WeakReference((Activity) context),
                        title, content, jumpUrl, 0, bitmap, new ShareUtils.GetResultListener() {
                            @Override
                            public void onSuccess(Object o) {
                                LogUtil.e("微信分享发起流程执行完毕");
                            }

                            @Override
                            public void onError(String message) {
                                LogUtil.e("分享到微信失败");
                                // An empty message from the helper falls back to the generic share
                                // error string.
                                if (TextUtils.isEmpty(message)) {
                                    ToastUtil.showText(context, ResHelper.getInstance()
                                            .getString(R.string.share_error_tips_text));
                                } else {
                                    ToastUtil.showText(context, message);
                                }
                            }
                        });
            }

            @Override
            public void getBitmapFaild() {
                LogUtil.e("微信分享失败，获取bitmap错误");
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showText(context, ResHelper.getInstance()
                                .getString(R.string.share_error_tips_text));
                    }
                });
            }
        });
    }

    /**
     * 分享到朋友圈
     */
    private void shareToFriend() {
        GlideHelper.getInstance().getBitmapByUrl(context, imagePath, new GlideHelper.OnBitmapListener() {
            @Override
            public void getBitmapSucess(Bitmap bitmap) {
                // Same flow as shareToWeiXin, but with target argument 1, matching the moments
                // button this path serves.
                util.shareContentToWeiXin(context, new WeakReference((Activity) context),
                        title, content, jumpUrl, 1, bitmap, new ShareUtils.GetResultListener() {
                            @Override
                            public void onSuccess(Object o) {
                                LogUtil.e("微信分享发起流程执行完毕");
                            }

                            @Override
                            public void onError(String message) {
                                LogUtil.e("分享到微信失败");
                                if (TextUtils.isEmpty(message)) {
                                    ToastUtil.showText(context, ResHelper.getInstance()
                                            .getString(R.string.share_error_tips_text));
                                } else {
                                    ToastUtil.showText(context, message);
                                }
                            }
                        });
            }

            @Override
            public void getBitmapFaild() {
                LogUtil.e("微信分享失败，获取bitmap错误");
                ((BaseActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showText(context, ResHelper.getInstance()
                                .getString(R.string.share_error_tips_text));
                    }
                });
            }
        });
    }

    /**
     * 分享到qq
     */
    private void shareToQQ() {
        // Last argument 0 here and 1 in shareToQzone select the target inside ShareQQUtil; the
        // result goes to the listener given to the constructor.
        shareQQUtil.shareToQQ(jumpUrl, title, imagePath, content, shareQQListener, 0);
    }

    /**
     * 分享到qq空間
     */
    private void shareToQzone() {
        shareQQUtil.shareToQQ(jumpUrl, title, imagePath, content, shareQQListener, 1);
    }

    /**
     * 微博分享
     */
    private void shareToWeiBo() {
        // Hands the link, the title (stored under "content") and the image path to
        // ShareWeiBoActivity, which does the sharing.
        Bundle bundle = new Bundle();
        bundle.putString("jumpUrl", jumpUrl);
        bundle.putString("content", title);
        bundle.putString("imagePath", imagePath);
        ActivityUtils.launchActivity(context, ShareWeiBoActivity.class, bundle);
    }


    /**
     * 调起系统的分享功能分享
     */
    private void shareToSystem() {
        // Does nothing when the link or title is empty. The chooser lets the user pick any app
        // that accepts plain text.
        if (!TextUtils.isEmpty(jumpUrl) && !TextUtils.isEmpty(title)) {
            //分享的内容
            String text = title + ">>\n" + jumpUrl;
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
            share_intent.setType("text/plain");//设置分享内容的类型
            share_intent.putExtra(Intent.EXTRA_SUBJECT, title);//添加分享内容标题
            share_intent.putExtra(Intent.EXTRA_TEXT, text);//添加分享内容
            //创建分享的Dialog
            share_intent = Intent.createChooser(share_intent, title);
            context.startActivity(share_intent);
        }
    }

    /**
     * 发送邮件
     */
    private void shareToEmail() {
        // The try covers startActivity, which can throw when no mail app can handle the mailto
        // intent; that case shows a toast.
        try {
            if (!TextUtils.isEmpty(jumpUrl) && !TextUtils.isEmpty(title)) {
                //分享的内容
                String text = title + ">>\n" + jumpUrl;
                Intent data = new Intent(Intent.ACTION_SENDTO);
                // An empty "mailto:" address leaves the recipient blank while the subject and body
                // are prefilled.
                data.setData(Uri.parse("mailto:"));
                data.putExtra(Intent.EXTRA_SUBJECT, title);  //主题
                data.putExtra(Intent.EXTRA_TEXT, text);  //内容
                context.startActivity(data);
            }
        } catch (Exception e) {
            ToastUtil.showText(context, ResHelper.getInstance()
                    .getString(R.string.send_mail_error_text));
        }
    }

    /**
     * 发送短信
     */
    private void shareToMessage() {
        // Empty link or title means no SMS is composed. The "sms_body" extra prefills the message,
        // and a device with no SMS app gets a toast instead of a crash.
        if (!TextUtils.isEmpty(jumpUrl) && !TextUtils.isEmpty(title)) {
            //分享的内容
            String text = title + ">>\n" + jumpUrl;
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", text);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showText(context, ResHelper.getInstance().getString(R.string.share_error_tips_text));
            }
        }
    }
}
