/*
 * A bottom-sheet dialog that shares an invite image made by drawing a QR code of shareUrl onto a
 * downloaded background. initFunction starts the async background load, and the merge result lands
 * in incomeShowBitmap. Each share button reads that field, records a report with student_id, then
 * closes the dialog. onStop recycles the merged image, so shares that check the field do nothing
 * after the dialog has stopped.
 */
package com.sy.shanyue.app.news.view.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baseframe.util.ToastUtil;
import com.baseframe.util.imageloader.GlideHelper;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseDialog;
import com.sy.shanyue.app.util.BitmapUtil;
import com.sy.shanyue.app.util.CreateTowCodeUtil;
import com.sy.shanyue.app.util.share.ReportUtil;
import com.sy.shanyue.app.util.share.qq.ShareQQListener;
import com.sy.shanyue.app.util.share.qq.ShareQQUtil;
import com.sy.shanyue.app.util.share.weixin.ShareWeiXinUtil;
import com.sy.shanyue.app.widget.LoadingDialog;

import java.io.File;

public class RouseIncomeShareDialog extends BaseDialog implements View.OnClickListener {
    private View contentView;
    /*关闭dialog*/
    TextView tv_exit_dialog;
    /*分享到朋友圈*/
    private TextView tv_share_friend;
    /*分享到微信好友*/
    private TextView tv_share_weixin;
    /*短信分享*/
    private TextView tv_share_message;
    /*分享到qq*/
    private TextView tv_share_qq;

    private String shareUrl;
    private String backgroundPath;
    /**
     * Stays null until the background finishes loading and the merge completes; it is recycled and
     * cleared again in onStop.
     */
    private Bitmap incomeShowBitmap = null;
    private String student_id;
    ShareWeiXinUtil util;
    private LoadingDialog loadingDialog;
    ShareQQUtil shareQQUtil;

    /**
     * student_id is only forwarded to the report call sent after each share button.
     */
    public RouseIncomeShareDialog(@NonNull Context context, String shareUrl, String backgroundPath, String student_id) {
        super(context, R.style.ShareDialogStyle);
        this.context = context;
        this.shareUrl = shareUrl;
        this.backgroundPath = backgroundPath;
        this.student_id = student_id;
    }

    @Override
    public Object getContentView() {
        contentView = getLayoutInflater().inflate(R.layout.rouse_friend_share_dialog, null);
        return contentView;
    }

    @Override
    public void initData() {
        util = new ShareWeiXinUtil(context);
        shareQQUtil = new ShareQQUtil(context);
    }

    @Override
    public void initView() {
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
        /*分享到qq*/
        tv_share_qq = (TextView) findViewById(R.id.tv_share_qq);
        /*短信分享*/
        tv_share_message = (TextView) findViewById(R.id.tv_share_message);

        tv_exit_dialog.setOnClickListener(this);
        tv_share_message.setOnClickListener(this);
        tv_share_qq.setOnClickListener(this);
        tv_share_weixin.setOnClickListener(this);
        tv_share_friend.setOnClickListener(this);
    }

    @Override
    public void initFunction() {
        // Starts the image build asynchronously, so a button tapped before it finishes sees a null
        // incomeShowBitmap.
        getBackgroundImageBitmap(backgroundPath);
    }


    @Override
    protected void onStart() {
        super.onStart();
        hideSystemUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exit_dialog:
                cancel();
                break;

            // Each share branch shares, then reports with type 2, then cancels; the report is sent
            // even when the share step did nothing.
            case R.id.tv_share_weixin:
                shareToWeiXin();
                report();
                cancel();
                break;
            case R.id.tv_share_friend:
                // Skips sharing silently when the merged image is not ready or already recycled;
                // unlike shareToWeiXin, no toast is shown.
                if (incomeShowBitmap != null && !incomeShowBitmap.isRecycled()) {
                    util.intentShareToFriend(incomeShowBitmap, ResHelper.getInstance()
                            .getString(R.string.apprentice_mass_invite_content_4_text));
                }
                report();
                cancel();
                break;
            case R.id.tv_share_message:
                //短信分享
                shareToMessage();
                report();
                cancel();
                break;
            case R.id.tv_share_qq:
                // Passes incomeShowBitmap without the null or recycled check that the other image
                // paths make, using a fresh ShareQQListener and target 0.
                shareQQUtil.shareBitmapToQQ(incomeShowBitmap, new ShareQQListener(), 0);
                report();
                cancel();
                break;
        }
    }

    private void report() {
        ReportUtil.reportShowIncomeOrRouse(context, 2, student_id);
    }

    /**
     * 释放内存
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Frees the merged image's pixel memory once the dialog stops.
        if (incomeShowBitmap != null && !incomeShowBitmap.isRecycled()) {
            incomeShowBitmap.recycle();
            incomeShowBitmap = null;
        }
    }

    /**
     * 发送短信
     */
    private void shareToMessage() {
        // The SMS text is the fixed invite string, then ">>\n", then shareUrl; it is skipped when
        // shareUrl is empty.
        if (!TextUtils.isEmpty(shareUrl)) {
            //分享的内容
            String text = ResHelper.getInstance().getString(R.string.apprentice_rouse_friend_content_text)
                    + ">>\n" + shareUrl;
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", text);
            context.startActivity(intent);
        }
    }

    /**
     * 将bitmap保存到本地，然后调用微信分享图片
     */
    private void shareToWeiXin() {
        // Shows an "image not ready" toast when the merged image is missing or recycled.
        if (incomeShowBitmap != null && !incomeShowBitmap.isRecycled()) {
            // The bitmap is first written to a file because the share intent passes the image as a
            // stream URI rather than as pixels.
            File file = BitmapUtil.saveBitmapToNative(incomeShowBitmap);
            if (file != null && file.exists()) {
                Uri uri = Uri.fromFile(file);
                try {
                    Intent intentFriend = new Intent();
                    ComponentName compFriend = new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.tools.ShareImgUI"); // 设置微信
                    intentFriend.setComponent(compFriend);
                    intentFriend.setAction(Intent.ACTION_SEND);
                    intentFriend.setType("image/*");
                    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the URI;
                    // FLAG_ACTIVITY_NEW_TASK allows starting it from a non-Activity context.
                    intentFriend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    //如果是7.0系统的话  使用FileProvider
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri apkUri = FileProvider.getUriForFile(context, "com.sy.shanyue.app.fileprovider", file);
                        intentFriend.putExtra(Intent.EXTRA_STREAM, apkUri);
                        context.startActivity(Intent.createChooser(intentFriend, "闪阅"));
                    } else {
                        intentFriend.putExtra(Intent.EXTRA_STREAM, uri);
                        context.startActivity(intentFriend);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "分享图片时报错", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            ToastUtil.showText(context, ResHelper.getInstance()
                    .getString(R.string.apprentice_show_income_create_image_alert));
        }
    }

    private void getBackgroundImageBitmap(String bgPath) {
        // On success the loaded bitmap goes straight into compoundImage; on failure only a toast
        // appears and incomeShowBitmap stays null.
        GlideHelper.getInstance().getBitmapByUrl(context, bgPath, new GlideHelper.OnBitmapListener() {
            @Override
            public void getBitmapSucess(Bitmap bitmap) {
                compoundImage(bitmap);
            }

            @Override
            public void getBitmapFaild() {
                ToastUtil.showText(context, ResHelper.getInstance().getString(R.string.apprentice_invite_show_income_error));
            }
        });
    }

    /**
     * 合成图片
     */
    private void compoundImage(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // With an empty shareUrl no QR code is drawn and incomeShowBitmap stays null, so the
            // image shares later do nothing.
            if (!TextUtils.isEmpty(shareUrl)) {
                incomeShowBitmap = mergeThumbnailBitmap(bitmap, shareUrl);
            }
        } else {
            ToastUtil.showText(context, ResHelper.getInstance()
                    .getString(R.string.apprentice_invite_show_income_error));
        }
    }

    /**
     * 合并二维码和图片
     */
    private Bitmap mergeThumbnailBitmap(Bitmap bgBitmap, String shareUrl) {
        // 490 is the size requested for the QR code bitmap from CreateTowCodeUtil.
        Bitmap codeToBitmap = CreateTowCodeUtil.createCodeToBitmap(context, shareUrl, 490);

        Bitmap bitmap = Bitmap.createBitmap(bgBitmap.getWidth(),
                bgBitmap.getHeight(), bgBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        float h = bgBitmap.getHeight();
        float w = bgBitmap.getWidth();
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        // Centres the code horizontally and places its top edge h/2/2.6 below the middle; for a
        // 1000x2000 background this gives x = 500 - 245 = 255 and y ≈ 384.6 + 1000 = 1384.6.
        canvas.drawBitmap(codeToBitmap, w / 2 - codeToBitmap.getWidth() / 2, h / 2 / 2.6f + h / 2, null);
        // The QR bitmap is recycled once it has been drawn onto the copy, because only the merged
        // result is kept.
        if (codeToBitmap != null && !codeToBitmap.isRecycled()) {
            codeToBitmap.recycle();
        }
        return bitmap;
    }

}
