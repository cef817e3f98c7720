package com.sy.shanyue.app.apprentice.view;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.DeviceUtils;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.osimage.BitmapSaveToNativeUtil;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.apprentice.contract.MassInviteCourseContract;
import com.sy.shanyue.app.apprentice.presenter.MassInviteCoursePresenter;
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.util.CreateTowCodeUtil;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.util.share.ReportUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Three-step flow. In rl_include_1 the user saves the invite image, in rl_include_2 picks and
 * copies a text, and in rl_include_3 watches the step images and opens another app. Each step
 * unlocks only after the previous action.
 */
@Presenter(MassInviteCoursePresenter.class)
public class MassInviteCourseActivity extends BaseActivity<MassInviteCourseContract.IMassInviteCourselPresenter> implements MassInviteCourseContract.IMassInviteCourselView, View.OnClickListener {
    private TextView tv_open_coures, tv_save_image;
    private ImageView iv_my_code;
    private String shareUrl;
    //选择参加活动的 布局
    private RelativeLayout rl_include_2, rl_include_1, rl_include_3;
    //保存图片的布局
    private RelativeLayout rl_save_image;
    //下一层按钮
    private TextView tv_copy_content_next;
    private LinearLayout ll_coures_play_frame;
    private TextView tv_copy_text_1, tv_copy_text_2, tv_copy_text_3, tv_copy_text_4, tv_copy_text_5, tv_now_mass, tv_coures_play;
    private ImageView iv_coures_image;
    private TextView tv_restar_play;
    /**
     * Index of the next entry of imageArr to show. It is only read and changed on the UI thread.
     */
    private int index = 0;
    private Timer timer;
    //文案资源
    private String[] contentArr = {
            ResHelper.getInstance().getString(R.string.apprentice_mass_invite_content_1_text),
            ResHelper.getInstance().getString(R.string.apprentice_mass_invite_content_2_text),
            ResHelper.getInstance().getString(R.string.apprentice_mass_invite_content_3_text),
            ResHelper.getInstance().getString(R.string.apprentice_mass_invite_content_4_text),
            ResHelper.getInstance().getString(R.string.apprentice_mass_invite_content_5_text),
    };

    //图片资源
    private Drawable[] imageArr = {
            ResHelper.getInstance().getDrawable(R.drawable.mass_invite_coures_image_1),
            ResHelper.getInstance().getDrawable(R.drawable.mass_invite_coures_image_2),
            ResHelper.getInstance().getDrawable(R.drawable.mass_invite_coures_image_3),
            ResHelper.getInstance().getDrawable(R.drawable.mass_invite_coures_image_4),
            ResHelper.getInstance().getDrawable(R.drawable.mass_invite_coures_image_5),
            ResHelper.getInstance().getDrawable(R.drawable.mass_invite_coures_image_6),
            ResHelper.getInstance().getDrawable(R.drawable.mass_invite_coures_image_7),
    };
    /**
     * Set by the save button. The join button refuses to advance until it is true.
     */
    private boolean isSaveImage = false;

    @Override
    public int getContentViewId() {
        return R.layout.mass_invite_course_activity;
    }

    @Override
    public void initData() {
        //邀请链接
        shareUrl = getIntent().getExtras().getString("shareUrl");
        //如果是空的 默认为 kyd
        if (TextUtils.isEmpty(shareUrl)) {
            // Fallback used when the extra is missing or empty.
            shareUrl = "kyd";
        }
    }

    @Override
    public void initView() {
        tv_open_coures = (TextView) findViewById(R.id.tv_open_coures);
        tv_save_image = (TextView) findViewById(R.id.tv_save_image);
        iv_my_code = (ImageView) findViewById(R.id.iv_my_code);
        rl_include_2 = (RelativeLayout) findViewById(R.id.rl_include_2);
        //选择活动主页面
        rl_include_1 = (RelativeLayout) findViewById(R.id.rl_include_1);
        rl_include_3 = (RelativeLayout) findViewById(R.id.rl_include_3);
        //保存图片的区域
        rl_save_image = (RelativeLayout) findViewById(R.id.rl_save_image);
        //选择下一个按钮 图片
        tv_copy_content_next = (TextView) findViewById(R.id.tv_copy_content_next);
        //操作步骤 图片
        ll_coures_play_frame = (LinearLayout) findViewById(R.id.ll_coures_play_frame);
        //操作步骤的 复制按钮
        tv_copy_text_1 = (TextView) findViewById(R.id.tv_copy_text_1);
        tv_copy_text_2 = (TextView) findViewById(R.id.tv_copy_text_2);
        tv_copy_text_3 = (TextView) findViewById(R.id.tv_copy_text_3);
        tv_copy_text_4 = (TextView) findViewById(R.id.tv_copy_text_4);
        tv_copy_text_5 = (TextView) findViewById(R.id.tv_copy_text_5);
        //我要大客
        tv_now_mass = (TextView) findViewById(R.id.tv_now_mass);
        tv_coures_play = (TextView) findViewById(R.id.tv_coures_play);
        iv_coures_image = (ImageView) findViewById(R.id.iv_coures_image);
        tv_restar_play = (TextView) findViewById(R.id.tv_restar_play);
        //事件监听
        tv_open_coures.setOnClickListener(this);
        tv_copy_text_1.setOnClickListener(this);
        tv_copy_text_2.setOnClickListener(this);
        tv_copy_text_3.setOnClickListener(this);
        tv_copy_text_4.setOnClickListener(this);
        tv_copy_text_5.setOnClickListener(this);
        tv_coures_play.setOnClickListener(this);
        tv_restar_play.setOnClickListener(this);
        tv_save_image.setOnClickListener(this);
        tv_now_mass.setOnClickListener(this);
        tv_copy_content_next.setOnClickListener(this);
        // Here "selected" means no text has been copied yet, which blocks the next button.
        // copyButtonSwitch clears it.
        tv_copy_content_next.setSelected(true);
    }

    @Override
    public void initFunction() {
        setTitle(ResHelper.getInstance().getString(R.string.apprentice_mass_invite_title_text));
        // The code image encodes the share URL passed through addShareUrlShareType with 1 and 9,
        // with the current uid appended as a query parameter.
        CreateTowCodeUtil.createCode(MassInviteCourseActivity.this, ReportUtil.addShareUrlShareType(shareUrl, 1, 9) + "&uid=" + PreferencesUtil.getInstance().getUid(), iv_my_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy_content_next:
                //下一步 按钮
                if (tv_copy_content_next.isSelected()) {
                    ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.apprentice_mass_invite_copy_alert_text));
                } else {
                    rl_include_3.setVisibility(View.VISIBLE);
                    rl_include_2.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_copy_text_1:
                //复制文案 回调
                copyButtonSwitch(tv_copy_text_1);
                // Copy button N copies contentArr[N-1], so the button order and the array order
                // must match.
                DeviceUtils.copyToClipboard(MassInviteCourseActivity.this, contentArr[0]);
                ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.apprentice_mass_invite_copy_sucess_text));
                break;
            case R.id.tv_copy_text_2:
                //复制文案 回调
                copyButtonSwitch(tv_copy_text_2);
                DeviceUtils.copyToClipboard(MassInviteCourseActivity.this, contentArr[1]);
                ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.apprentice_mass_invite_copy_sucess_text));
                break;
            case R.id.tv_copy_text_3:
                //复制文案 回调
                copyButtonSwitch(tv_copy_text_3);
                DeviceUtils.copyToClipboard(MassInviteCourseActivity.this, contentArr[2]);
                ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.apprentice_mass_invite_copy_sucess_text));
                break;
            case R.id.tv_copy_text_4:
                //复制文案 回调
                copyButtonSwitch(tv_copy_text_4);
                DeviceUtils.copyToClipboard(MassInviteCourseActivity.this, contentArr[3]);
                ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.apprentice_mass_invite_copy_sucess_text));
                break;
            case R.id.tv_copy_text_5:
                //复制文案 回调
                copyButtonSwitch(tv_copy_text_5);
                DeviceUtils.copyToClipboard(MassInviteCourseActivity.this, contentArr[4]);
                ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.apprentice_mass_invite_copy_sucess_text));
                break;
            case R.id.tv_coures_play:
                //操作步骤
                ll_coures_play_frame.setVisibility(View.GONE);
                startCoures();
                break;
            case R.id.tv_now_mass:
                // Stops the slideshow before leaving, so the timer does not keep posting image
                // updates in the background.
                if (timer != null) {
                    timer.cancel();
                }
                //我要大客
                ReportUtil.shareReport(MassInviteCourseActivity.this);
                //拉起微信
                Intent intent = new Intent();
                // Starts the launcher activity of this package in a new task, the same way tapping
                // its home-screen icon would.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_open_coures:
                //参加活动
                if (isSaveImage) {
                    rl_include_1.setVisibility(View.GONE);
                    rl_include_2.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.apprentice_intive_mass_save_image_alert_text));
                }
                break;
            case R.id.tv_restar_play:
                //重新播放
                startCoures();
                break;
            case R.id.tv_save_image:
                try {
                    // A tap marks the image as saved and restyles the button as selected before
                    // the capture runs.
                    isSaveImage = true;
                    //保存图片
                    tv_save_image.setBackground(ResHelper.getInstance().getDrawable(R.drawable.mass_invite_coures_copy_selected_bg));
                    tv_save_image.setTextColor(ResHelper.getInstance().getColor(R.color.color_ffffff));
                    // Captures rl_save_image exactly as it is drawn now, including the code image.
                    // Any exception is printed and takes the saved mark back, and the success toast
                    // is then skipped.
                    Bitmap bitmap = getCacheBitmapFromView(rl_save_image);
                    //存储到本地
                    BitmapSaveToNativeUtil.saveImageToGallery(MassInviteCourseActivity.this, bitmap);
                    ToastUtil.showText(MassInviteCourseActivity.this, ResHelper.getInstance().getString(R.string.apprentice_invite_code_save_sucess_text));
                } catch (Exception e) {
                    isSaveImage = false;
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Works like a radio group: all five copy buttons are reset, then only the tapped one is
     * marked. Any copy also unlocks the next button.
     */
    private void copyButtonSwitch(TextView view) {
        tv_copy_text_1.setSelected(false);
        tv_copy_text_1.setText(ResHelper.getInstance().getString(R.string.apprentice_mass_invite_copy_text));
        tv_copy_text_2.setSelected(false);
        tv_copy_text_2.setText(ResHelper.getInstance().getString(R.string.apprentice_mass_invite_copy_text));
        tv_copy_text_3.setSelected(false);
        tv_copy_text_3.setText(ResHelper.getInstance().getString(R.string.apprentice_mass_invite_copy_text));
        tv_copy_text_4.setSelected(false);
        tv_copy_text_4.setText(ResHelper.getInstance().getString(R.string.apprentice_mass_invite_copy_text));
        tv_copy_text_5.setSelected(false);
        tv_copy_text_5.setText(ResHelper.getInstance().getString(R.string.apprentice_mass_invite_copy_text));

        view.setSelected(true);
        view.setText(ResHelper.getInstance().getString(R.string.apprentice_mass_invite_copy_selected_text));
        tv_copy_content_next.setSelected(false);
    }

    /**
     * 开始播放 操作流程
     */
    private void startCoures() {
        // Cancels the earlier timer so that a replay never runs two timers advancing the same
        // index.
        if (timer != null) {
            timer.cancel();
        }
        index = 0;
        timer = new Timer();
        // Fires immediately, then every 1300 ms. With seven images the last one appears at 6 ×
        // 1300 = 7800 ms, and the tick at 9100 ms cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the view update and the index
                // change are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bound 6 is imageArr.length - 1 for the seven images. Change the two
                        // together.
                        if (index > 6) {
                            timer.cancel();
                        } else {
                            iv_coures_image.setImageDrawable(imageArr[index]);
                            index++;
                        }

                    }
                });
            }
        }, 0, 1300);
    }

    /**
     * 根据view获取bitmap
     */
    private Bitmap getCacheBitmapFromView(View view) {
        // Renders the view into its drawing cache so it can be copied to a standalone bitmap.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        final Bitmap drawingCache = view.getDrawingCache();
        Bitmap bitmap;
        if (drawingCache != null) {
            bitmap = Bitmap.createBitmap(drawingCache);
            // The cache is disabled only after createBitmap has copied it, since disabling
            // releases the cached bitmap. When no cache could be built, null is returned.
            view.setDrawingCacheEnabled(false);
        } else {
            bitmap = null;
        }
        return bitmap;
    }
}
