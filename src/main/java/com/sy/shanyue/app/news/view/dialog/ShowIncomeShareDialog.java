/*
 * Builds a shareable income poster and offers it to several share targets from a full-width dialog
 * anchored to the bottom of the screen. initFunction downloads the background image; only when
 * that succeeds does it download the avatar, and only then does compoundImage draw both, a QR code
 * of shareUrl and the money text into incomeShowBitmap. Each share button first checks that this
 * composite exists and is not recycled, and otherwise shows the create-image alert. A successful
 * share reports through ReportUtil and closes the dialog. onStop recycles the composite, so it has
 * to be rebuilt before anything can be shared again.
 */
package com.sy.shanyue.app.news.view.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityUtils;
import com.baseframe.util.imageloader.GlideHelper;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseDialog;
import com.sy.shanyue.app.base.ShareWeiBoActivity;
import com.sy.shanyue.app.util.BitmapUtil;
import com.sy.shanyue.app.util.CreateTowCodeUtil;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.util.share.ReportUtil;
import com.sy.shanyue.app.util.share.qq.ShareQQListener;
import com.sy.shanyue.app.util.share.qq.ShareQQUtil;
import com.sy.shanyue.app.util.share.weixin.ShareWeiXinUtil;

import java.io.File;

/**
 * Acts as its own click listener, so a single onClick switch handles the exit button and all six
 * share buttons.
 */
public class ShowIncomeShareDialog extends BaseDialog implements
        View.OnClickListener {
    TextView tv_exit_dialog;
    private TextView tv_share_qq_bolg;
    private TextView tv_share_system;
    private TextView tv_share_friend;
    private TextView tv_share_qq;
    private TextView tv_share_weixin;
    private TextView tv_share_weibo;
    private View contentView;

    ShareWeiXinUtil util;

    ShareQQUtil shareQQUtil;
    /**
     * Downloaded background and avatar; each is set only by a successful Glide callback, and
     * compoundImage needs both.
     */
    private Bitmap bgBitmap = null;
    private Bitmap headerBitmap = null;
    /**
     * Stays null until both downloads succeed and shareUrl is non-empty; it is recycled and set
     * back to null in onStop.
     */
    private Bitmap incomeShowBitmap = null;
    private String shareUrl;//当前分享链接

    private String backgroundPath;
    private String headerPath;
    /**
     * Amount drawn on the poster with 元 appended; compoundImage substitutes "47" when it is null
     * or empty.
     */
    private String money;

    /**
     * Only stores its arguments; nothing is downloaded or drawn until initFunction runs.
     */
    public ShowIncomeShareDialog(@NonNull Context context, String shareUrl, String backgroundPath, String headerPath, String  count_money) {
        super(context, R.style.ShareDialogStyle);
        this.context = context;
        this.shareUrl = shareUrl;
        this.headerPath=headerPath;
        this.backgroundPath=backgroundPath;
        this.money=count_money;
    }

    @Override
    public Object getContentView() {
        // The view is inflated without a parent, and initView then reads its layout params, so it
        // must already be attached as the dialog content when initView runs.
        contentView = getLayoutInflater().inflate(
                R.layout.show_income_share_dialog, null);
        return contentView;
    }

    @Override
    public void initData() {

        util=new ShareWeiXinUtil(context);
        shareQQUtil=new ShareQQUtil(context);
        // Uses & rather than ?, so the incoming URL is expected to already carry a query string: a
        // URL ending in ?a=1 becomes ?a=1&uid=<uid>. The QR code encodes this extended value.
        shareUrl=shareUrl+"&uid="+ PreferencesUtil.getInstance().getUid();
    }

    @Override
    public void initView() {
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Screen width together with bottom gravity makes the dialog a full-width sheet along the
        // bottom edge.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        tv_exit_dialog = (TextView) findViewById(R.id.tv_exit_dialog);
        tv_share_friend = (TextView) findViewById(R.id.tv_share_friend);
        tv_share_weixin = (TextView) findViewById(R.id.tv_share_weixin);
        tv_share_qq = (TextView) findViewById(R.id.tv_share_qq);
        tv_share_qq_bolg = (TextView) findViewById(R.id.tv_share_qq_bolg);
        tv_share_weibo = (TextView) findViewById(R.id.tv_share_weibo);
        tv_share_system = (TextView) findViewById(R.id.tv_share_system);

        tv_exit_dialog.setOnClickListener(this);
        tv_share_system.setOnClickListener(this);
        tv_share_weibo.setOnClickListener(this);
        tv_share_qq_bolg.setOnClickListener(this);
        tv_share_qq.setOnClickListener(this);
        tv_share_weixin.setOnClickListener(this);
        tv_share_friend.setOnClickListener(this);

    }

    @Override
    public void initFunction() {
       // Starts the chained asynchronous loads; the share buttons only have something to share
       // once both callbacks have succeeded.
       getBackgroundImageBitmap(backgroundPath,headerPath );
    }

    @Override
    protected void onStart() {
        super.onStart();
// 强制进入此弹框全屏
        hideSystemUI();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit_dialog:
                cancel();
                break;
            case R.id.tv_share_friend:
                // While the image is missing, the share is not attempted and the dialog stays open
                // so the user can try again.
                if (incomeShowBitmap == null || incomeShowBitmap.isRecycled()) {
                    ToastUtil.showText(context, ResHelper.getInstance().getString(R.string.apprentice_show_income_create_image_alert));
                } else {
                    util.intentShareToFriend(incomeShowBitmap, ResHelper.getInstance().getString(R.string.apprentice_mass_invite_content_4_text));
                    ReportUtil.reportShowIncomeOrRouse(context,1,"");
                    cancel();
                }
                break;
            case R.id.tv_share_qq:
                if (incomeShowBitmap == null || incomeShowBitmap.isRecycled()) {
                    ToastUtil.showText(context, ResHelper.getInstance().getString(R.string.apprentice_show_income_create_image_alert));
                } else {
                    shareQQUtil.shareBitmapToQQ(incomeShowBitmap,new ShareQQListener(),0);
                    ReportUtil.reportShowIncomeOrRouse(context,1,"");
                    cancel();
                }
                break;
            case R.id.tv_share_qq_bolg:
                if (incomeShowBitmap == null || incomeShowBitmap.isRecycled()) {
                    ToastUtil.showText(context, ResHelper.getInstance().getString(R.string.apprentice_show_income_create_image_alert));
                } else {
                    // Differs from the QQ case above only in the final argument passed to
                    // shareBitmapToQQ.
                    shareQQUtil.shareBitmapToQQ(incomeShowBitmap,new ShareQQListener(),1);
                    ReportUtil.reportShowIncomeOrRouse(context,1,"");
                    cancel();
                }
                break;
            case R.id.tv_share_system:
                // These helpers report the share themselves, once they have shared the image.
                shareToSystem();
                break;
            case R.id.tv_share_weibo:
                shareToWeiBo();
                break;
            case R.id.tv_share_weixin:
                shareToWeiXin();
                break;
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // After this, every share button shows the create-image alert until a new composite is
        // built.
        if (incomeShowBitmap != null && !incomeShowBitmap.isRecycled()) {
            incomeShowBitmap.recycle();
            incomeShowBitmap = null;
        }
    }
    /**
     * 分享到系统
     */
    private void shareToSystem() {
        if (incomeShowBitmap == null || incomeShowBitmap.isRecycled()) {
            ToastUtil.showText(context, ResHelper.getInstance().getString(R.string.apprentice_show_income_create_image_alert));
        } else {
            // The bitmap is written to a file first, because intents share a URI rather than
            // pixels. If the save fails, nothing happens: there is no toast and the dialog stays
            // open.
            File file = BitmapUtil.saveBitmapToNative(incomeShowBitmap);
            if (file != null && file.exists()) {
                Uri imageUri = Uri.fromFile(file);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/*");
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    Uri apkUri = FileProvider.getUriForFile(context, "com.sy.shanyue.app.fileprovider", file);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, apkUri);
                    context.startActivity(Intent.createChooser(shareIntent, "分享图片"));
                } else {
                    // Before N, the intent goes straight to startActivity without a chooser.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    context.startActivity(shareIntent);
                }
                ReportUtil.reportShowIncomeOrRouse(context,1,"");
                cancel();
            }
        }
    }

    /**
     * 分享到微博
     */
    private void shareToWeiBo() {
        if (incomeShowBitmap == null || incomeShowBitmap.isRecycled()) {
            ToastUtil.showText(context, ResHelper.getInstance().getString(R.string.apprentice_show_income_create_image_alert));
        } else {
            File file = BitmapUtil.saveBitmapToNative(incomeShowBitmap);
            if (file != null && file.exists()) {
                Bundle bundle = new Bundle();
                // Unlike the other targets, this one passes the saved file's absolute path to the
                // in-app activity instead of a URI.
                bundle.putString("jumpUrl", ResHelper.getInstance().getString(R.string.apprentice_show_income));
                bundle.putString("content", ResHelper.getInstance().getString(R.string.app_name));
                bundle.putString("imagePath", file.getAbsolutePath());
                ActivityUtils.launchActivity(context, ShareWeiBoActivity.class, bundle);
                ReportUtil.reportShowIncomeOrRouse(context,1,"");
                cancel();
            }
        }
    }

    /**
     * 分享到微信
     */
    private void shareToWeiXin() {
        if (incomeShowBitmap == null || incomeShowBitmap.isRecycled()) {
            ToastUtil.showText(context, ResHelper.getInstance().getString(R.string.apprentice_show_income_create_image_alert));
        } else {
            File file = BitmapUtil.saveBitmapToNative(incomeShowBitmap);
            if (file != null && file.exists()) {
                Uri uri = Uri.fromFile(file);
                try {
                    Intent intentFriend = new Intent();
                    // Addresses WeChat's share-image activity by explicit component. If WeChat is
                    // not installed, startActivity throws, and the catch below shows a toast
                    // instead.
                    ComponentName compFriend = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    intentFriend.setComponent(compFriend);
                    intentFriend.setAction(Intent.ACTION_SEND);
                    intentFriend.setType("image/*");
                    // The read-URI grant lets the receiving app open the content URI; NEW_TASK
                    // allows starting from a non-activity context.
                    intentFriend.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        Uri apkUri = FileProvider.getUriForFile(context, "com.sy.shanyue.app.fileprovider", file);
                        intentFriend.putExtra(Intent.EXTRA_STREAM, apkUri);
                        context.startActivity(Intent.createChooser(intentFriend, "闪阅"));
                    } else {
                        intentFriend.putExtra(Intent.EXTRA_STREAM, uri);
                        context.startActivity(intentFriend);
                    }
                    // Reached only when startActivity did not throw, so a failed launch is never
                    // reported.
                    ReportUtil.reportShowIncomeOrRouse(context,1,"");
                } catch (Exception e) {
                    Toast.makeText(context, "分享图片时报错", Toast.LENGTH_SHORT).show();
                }
                // Runs whether or not the launch threw, so the dialog closes in both cases.
                cancel();
            }
        }
    }

    /**
     * Desc 获取背景图片
     */
    private void getBackgroundImageBitmap(String bgPath, final String headerPath) {
        // The avatar download is started only from this success callback. A failure at either step
        // shows the error toast and leaves incomeShowBitmap null.
        GlideHelper.getInstance().getBitmapByUrl(context, bgPath, new GlideHelper.OnBitmapListener() {
            @Override
            public void getBitmapSucess(Bitmap bitmap) {
                bgBitmap = bitmap;
                getUserHeaderImageBitmap(headerPath);
            }

            @Override
            public void getBitmapFaild() {
                ToastUtil.showText(context, ResHelper.getInstance().getString(R.string.apprentice_invite_show_income_error));
            }
        });
    }

    /**
     * Desc 获取用户头像
     *
     * @param imageUrl 头像地址
     */
    private void getUserHeaderImageBitmap(String imageUrl) {
        GlideHelper.getInstance().getBitmapByUrl(context, imageUrl, new GlideHelper.OnBitmapListener() {
            @Override
            public void getBitmapSucess(Bitmap bitmap) {
                headerBitmap = bitmap;
                compoundImage();
            }

            @Override
            public void getBitmapFaild() {
                ToastUtil.showText(context, ResHelper.getInstance().getString(R.string.apprentice_invite_show_income_error));
            }
        });
    }

    /**
     * Desc 组合图片
     */
    private void compoundImage() {
        // Checked again because either bitmap could have been recycled between the callbacks.
        if (bgBitmap == null || bgBitmap.isRecycled() || headerBitmap == null || headerBitmap.isRecycled()) {
            ToastUtil.showText(context, ResHelper.getInstance().getString(R.string.apprentice_invite_show_income_error));
        } else {
            // An empty shareUrl silently leaves the composite null, so the share buttons then show
            // the create-image alert.
            if (!TextUtils.isEmpty(shareUrl)) {
                incomeShowBitmap = mergeThumbnailBitmap(bgBitmap, headerBitmap, TextUtils.isEmpty(money) ? "47" : money, shareUrl);
            }
        }
    }

    /**
     * Desc 合成图片
     *
     * @param bgBitmap      背景图片
     * @param headerBitmap  头像
     * @param shareUrl      二维码链接
     */
    private Bitmap mergeThumbnailBitmap(Bitmap bgBitmap, Bitmap headerBitmap, String money, String shareUrl) {
        // The QR code size is half the background width; for a 1080×1920 background it is 540.
        Bitmap qrCodeBitmap = CreateTowCodeUtil.createCodeToBitmap(context, shareUrl, bgBitmap.getWidth() / 2);
        // The avatar gets rounded corners and is then scaled to a fixed 200×200, whatever its
        // source size.
        Bitmap round = BitmapUtil.makeRoundCorner(headerBitmap);
        Bitmap headerDropBitmap = BitmapUtil.setBitmapSize(round, 200, 200);
        // The poster copies the background's dimensions and pixel config, so all positions below
        // are fractions of the background size.
        Bitmap bitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), bgBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        float height = bgBitmap.getHeight();
        float width = bgBitmap.getWidth();
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        // The avatar is centred horizontally, with its top at height/13.2; for a height of 1920
        // that is about 145.5.
        canvas.drawBitmap(headerDropBitmap, (width / 2 - (headerDropBitmap.getWidth() / 2)), height /13.2f, null);
        // Can be recycled once drawn, because drawBitmap has already copied its pixels into the
        // poster.
        if (headerDropBitmap != null && !headerDropBitmap.isRecycled()) {
            headerDropBitmap.recycle();
        }
        // The QR code's top is at height/8 + height/2, which is 5/8 of the height: 1200 for 1920.
        // A 540-pixel-tall code would end at 1740.
        canvas.drawBitmap(qrCodeBitmap, (width / 2 - (qrCodeBitmap.getWidth() / 2)), (height / 2 / 4) + (height / 2), null);
        if (qrCodeBitmap != null && !qrCodeBitmap.isRecycled()) {
            qrCodeBitmap.recycle();
        }
        Paint mPaint = new Paint();
        mPaint.setColor(ResHelper.getInstance().getColor(R.color.color_c7241f));
        mPaint.setTextSize(100f);
        mPaint.setStyle(Paint.Style.FILL);
        // The text is centred by subtracting half its measured width, with its baseline at
        // height/3.3, about 581.8 for 1920. At 100 px the text can spill past the edges on narrow
        // backgrounds if the amount is long.
        canvas.drawText(money+"元", (width / 2) - (mPaint.measureText(money+"元") / 2), height / 3.3f, mPaint);
        return bitmap;
    }
}
