/*
 * Shows a QR code for a referral share link and shares that link to Weixin chat, Weixin friends or
 * QQ. initData reads the link, images, texts and formType from the launching intent's extras and
 * appends the current uid. initFunction then draws the QR code, and the click handler sends each
 * button to its own share path. Every path tags the link through ReportUtil.addShareUrlShareType
 * with formType and its own channel number, and it reports the share before starting it. The two
 * Weixin paths first load an image with GlideHelper and continue in its callback.
 */
package com.sy.shanyue.app.apprentice.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.imageloader.GlideHelper;
import com.baseframe.util.log.LogUtil;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.apprentice.contract.ApprenticeContract;
import com.sy.shanyue.app.apprentice.presenter.ApprenticePresenter;
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.util.CreateTowCodeUtil;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.util.share.ReportUtil;
import com.sy.shanyue.app.util.share.qq.ShareQQListener;
import com.sy.shanyue.app.util.share.qq.ShareQQUtil;
import com.sy.shanyue.app.util.share.weixin.ShareUtils;
import com.sy.shanyue.app.util.share.weixin.ShareWeiXinUtil;

import java.lang.ref.WeakReference;

@Presenter(ApprenticePresenter.class)
public class TowCodeInviteActivity extends BaseActivity<ApprenticeContract.IApprenticePresenter> implements ApprenticeContract.IApprenticeView,
        View.OnClickListener {
    private String shareUrl;//分享链接
    private String imageUrl;//分享缩略图链接
    private String bgUrl;//分享背景图
    private String content;//分享内容
    private String title;//分享标题
    private String userId;//分享人Id

    private ImageView iv_code_show;
    private TextView tv_share_weixin;
    private TextView tv_share_friend;
    private TextView tv_share_qq;
    private ShareWeiXinUtil util;
    /**
     * Read with Bundle.getInt, so it is 0 when the extra is absent. It is passed into every tagged
     * link.
     */
    private int formType;

    private ShareQQUtil shareQQUtil;
    private ShareQQListener shareQQListener;

    @Override
    public int getContentViewId() {
        return R.layout.activity_tow_code_invite;
    }

    @Override
    public void initData() {
        shareQQListener = new ShareQQListener();
        util = new ShareWeiXinUtil(this);
        shareQQUtil = new ShareQQUtil(this);
        // Requires the launching intent to carry extras, because getExtras() is dereferenced
        // directly. Any absent string key yields null.
        this.shareUrl = getIntent().getExtras().getString("shareUrl");
        this.imageUrl = getIntent().getExtras().getString("imageUrl");
        this.bgUrl = getIntent().getExtras().getString("bgUrl");
        this.content = getIntent().getExtras().getString("content");
        this.title = getIntent().getExtras().getString("title");
        this.userId = getIntent().getExtras().getString("userId");
        this.formType = getIntent().getExtras().getInt("formType");
        // The uid is appended with '&', so the stored link is expected to already have a query:
        // '...?a=1' becomes '...?a=1&uid=42'. The QR code and all share links are built from this
        // result, so initData must run before initFunction and before any click.
        shareUrl = shareUrl + "&uid=" + PreferencesUtil.getInstance().getUid();
    }

    @Override
    public void initView() {
        iv_code_show = findViewById(R.id.iv_code_show);
        tv_share_weixin = findViewById(R.id.tv_share_weixin);
        tv_share_friend = findViewById(R.id.tv_share_friend);
        tv_share_qq = findViewById(R.id.tv_share_qq);
        //设置监听
        tv_share_weixin.setOnClickListener(this);
        tv_share_friend.setOnClickListener(this);
        tv_share_qq.setOnClickListener(this);
    }

    @Override
    public void initFunction() {
        //设置标题
        setTitle(ResHelper.getInstance().getString(R.string.apprentice_intive_code_text));
        //设置二维码
        CreateTowCodeUtil.createCode(this, ReportUtil.addShareUrlShareType(shareUrl, formType, 11), iv_code_show);
    }

    @Override
    public void onClick(View v) {
        //判断必传参数
        if (!TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(content) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(userId)) {
            switch (v.getId()) {
                case R.id.tv_share_friend:
                    // Each branch reports before it starts the share, so the report goes out even
                    // if the share later fails.
                    ReportUtil.shareReport(this);
                    shareToFriend();
                    break;
                case R.id.tv_share_qq:
                    ReportUtil.shareReport(this);
                    shareToQQ();
                    break;
                case R.id.tv_share_weixin:
                    ReportUtil.shareReport(this);
                    shareToWeiXin();
                    break;
                default:
                    break;
            }
        }
    }

    //分享给微信
    private void shareToWeiXin() {
        // The thumbnail is fetched asynchronously. The share call happens only in the success
        // callback, and a failed fetch shows the generic share-error tip.
        GlideHelper.getInstance().getBitmapByUrl(this, imageUrl, new GlideHelper.OnBitmapListener() {
            @Override
            public void getBitmapSucess(Bitmap bitmap) {
                //获取bitmap
                util.shareContentToWeiXin(TowCodeInviteActivity.this, new WeakReference<>(TowCodeInviteActivity.this), title, content, ReportUtil.addShareUrlShareType(shareUrl, formType, 1), 0, bitmap, new ShareUtils.GetResultListener() {
                    @Override
                    public void onSuccess(Object message) {
                        LogUtil.e("微信分享发起流程执行完毕");
                    }

                    @Override
                    public void onError(String errorText) {
                        LogUtil.e("分享到微信失败");
                        // An empty error text falls back to the generic share-error string, so the
                        // user always gets a message.
                        if (TextUtils.isEmpty(errorText)) {
                            ToastUtil.showText(TowCodeInviteActivity.this, ResHelper.getInstance().getString(R.string.share_error_tips_text));
                        } else {
                            ToastUtil.showText(TowCodeInviteActivity.this, errorText);
                        }
                    }
                });
            }

            @Override
            public void getBitmapFaild() {
                LogUtil.e("微信分享失败，获取bitmap错误");
                ToastUtil.showText(TowCodeInviteActivity.this, ResHelper.getInstance().getString(R.string.share_error_tips_text));
            }
        });
    }

    //分享给微信朋友去
    private void shareToFriend() {
        // Without a background URL the poster is not attempted, and the generic error tip is shown
        // instead.
        if (!TextUtils.isEmpty(bgUrl) && !TextUtils.isEmpty(shareUrl)) {
            GlideHelper.getInstance().getBitmapByUrl(this, bgUrl, new GlideHelper.OnBitmapListener() {
                @Override
                public void getBitmapSucess(Bitmap bitmap) {
                    //分享到微信朋友圈
                    Bitmap targetBitmap = CreateTowCodeUtil.mergeBitmap(getApplicationContext(), ReportUtil.addShareUrlShareType(shareUrl, formType, 2), bitmap);
                    if (targetBitmap != null && !targetBitmap.isRecycled()) {
                        util.intentShareToFriend(targetBitmap, ResHelper.getInstance().getString(R.string.apprentice_mass_invite_content_4_text));
                    }
                }

                @Override
                public void getBitmapFaild() {
                    // Without a background the poster is still built, from the same tagged link.
                    Bitmap targetBitmap = CreateTowCodeUtil.mergeBitmap(getApplicationContext(), ReportUtil.addShareUrlShareType(shareUrl, formType, 2), null);
                    if (targetBitmap != null && !targetBitmap.isRecycled()) {
                        util.intentShareToFriend(targetBitmap, ResHelper.getInstance().getString(R.string.apprentice_mass_invite_content_4_text));
                    }
                }
            });
        } else {
            ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.share_error_tips_text));
        }
    }

    //分享到QQ
    private void shareToQQ() {
        // QQ needs no local bitmap: imageUrl is passed on as a URL, together with the listener
        // built in initData, so initData must have run first.
        shareQQUtil.shareToQQ(ReportUtil.addShareUrlShareType(shareUrl, formType, 3), title, imageUrl, content, shareQQListener, 0);
    }
}
