/*
 * Collects feedback text and a contact phone number and sends them through FeedBackPresenter. A
 * text watcher shows a live character counter, and the online-service button joins a QQ group.
 * After a successful upload the screen closes straight away, unless the last stored feedback time
 * falls on a different day than now. In that case it first plays a reward alert that fades in,
 * then fades out, and only then closes.
 */
package com.sy.shanyue.app.my.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.DateUtils;
import com.baseframe.util.StringUtils;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityTaskManager;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.my.contract.FeedBackContract;
import com.sy.shanyue.app.my.presenter.FeedBackPresenter;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.util.share.LaunchQQGroupUtil;

@Presenter(FeedBackPresenter.class)
public class FeedBackActivity extends BaseActivity<FeedBackContract.IFeedBackPresenter> implements FeedBackContract.IFeedBackView {

    private EditText et_input_content;
    private EditText et_input_phone_num;
    private TextView tv_text_size;
    private TextView tv_summbit_content,tv_online_service;
    /**
     * Stays hidden until showAnimation makes it visible, and is hidden again once the fade-out
     * ends.
     */
    private RelativeLayout rl_read_reward_alert;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        et_input_content= (EditText) findViewById(R.id.et_input_content);
        et_input_phone_num= (EditText) findViewById(R.id.et_input_phone_num);
        tv_text_size= (TextView) findViewById(R.id.tv_text_size);
        tv_summbit_content= (TextView) findViewById(R.id.tv_summbit_content);
        tv_online_service= (TextView) findViewById(R.id.tv_online_service);
        rl_read_reward_alert= (RelativeLayout) findViewById(R.id.rl_read_reward_alert);
        tv_summbit_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadContent();
            }
        });
        et_input_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200. For example, 15 typed characters show as
                // 15/200.
                tv_text_size.setText(et_input_content.getText().toString().length()+"/200");
            }
        });
        tv_online_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchQQGroupUtil.joinQQGroup(FeedBackActivity.this,PreferencesUtil.getInstance().getQqGroupKey());
            }
        });
    }

    @Override
    public void initFunction() {
        setTitle(ResHelper.getInstance().getString(R.string.feedback_title_text));
    }

    private void uploadContent(){
        // The length check alone rules out empty text; content shorter than 10 characters, such as
        // 9 characters, only gets the empty-content toast.
        if (!TextUtils.isEmpty(et_input_content.getText().toString())&& et_input_content.getText().toString().length()>=10){
            // The phone number is required and must pass StringUtils.isMobileNumber before
            // anything is uploaded.
            if (StringUtils.isMobileNumber(et_input_phone_num.getText().toString())){
                getPresenter().uploadFeedBackContent(et_input_phone_num.getText().toString(),et_input_content.getText().toString());
            }else {
                ToastUtil.showText(this,ResHelper.getInstance().getString(R.string.phone_login_num_error_tips_text));
            }
        }else {
            ToastUtil.showText(this,ResHelper.getInstance().getString(R.string.feedback_content_empty_alert_text));
        }
    }
    @Override
    public void uploadFeedBackContentSucess() {
        ToastUtil.showText(this,ResHelper.getInstance().getString(R.string.feedback_summbit_sucess_text));
        // The stored time is read before the new time is written at the end of this method; doing
        // it in the other order would always see the same day.
        long time= PreferencesUtil.getInstance().getLastFeedBackTime();
        // The reward alert only plays for the first successful submission on a day that differs
        // from the stored one; a second submission on the same day closes the screen at once.
        if (!DateUtils.isSameDayOfMillis(time,System.currentTimeMillis())){
            showAnimation();
        }else {
            ActivityTaskManager.getInstance().finisActivity(this);
        }
        // Runs in both branches, so it records the time of this submission whether or not the
        // alert played.
        PreferencesUtil.getInstance().setFeedBackTime(System.currentTimeMillis());
    }

    @Override
    public void uploadFeedBackContentFaild() {
        ToastUtil.showText(this,ResHelper.getInstance().getString(R.string.feedback_summbit_faild_text));
    }

    private void showAnimation(){
        rl_read_reward_alert.setVisibility(View.VISIBLE);
        // The cast assumes the anim resource's root is an alpha animation; any other type would
        // throw ClassCastException here.
        final AlphaAnimation alphaAnimation= (AlphaAnimation) AnimationUtils.loadAnimation(this,
                R.anim.news_detail_read_alert_in);
        rl_read_reward_alert.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the fade-out from the end of the fade-in, so the alert stays on screen
                // for both animations in turn.
                final Animation mHiddenAction = AnimationUtils.loadAnimation(FeedBackActivity.this,
                        R.anim.news_detail_read_alert_out);
                rl_read_reward_alert.startAnimation(mHiddenAction);
                mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hides the view, stops both animations, and only then closes the
                        // activity, so the alert is fully shown before the screen goes away.
                        rl_read_reward_alert.setVisibility(View.GONE);
                        mHiddenAction.cancel();
                        alphaAnimation.cancel();
                        ActivityTaskManager.getInstance().finisActivity(FeedBackActivity.this);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
