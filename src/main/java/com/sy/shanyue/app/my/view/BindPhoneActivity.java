/*
 * Serves three flows on one layout, picked by the int extra "value": resetting a forgotten
 * password, binding a phone, or the first-login case. The verification-code button sends a request
 * through the presenter; on success a 60-second countdown disables it. The send time is saved to
 * PreferencesUtil in onDestroy and read back in initFunction, so reopening the screen within 60
 * seconds resumes the remaining countdown instead of allowing another send. The submit button
 * calls backPsssword in the password flow and bindPhone in every other flow.
 */
package com.sy.shanyue.app.my.view;

import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.StringUtils;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityTaskManager;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.my.contract.BindPhoneContract;
import com.sy.shanyue.app.my.presenter.BindPhonePresenter;
import com.sy.shanyue.app.util.PreferencesUtil;

@Presenter(BindPhonePresenter.class)
public class BindPhoneActivity extends BaseActivity<BindPhoneContract.IBindPhonePresenter> implements BindPhoneContract.IBindPhonelView,  View.OnClickListener {

    private EditText et_phone_num_input,et_phone_password_input,et_code_input;
    private TextView tv_get_code,tv_success;
    private ImageView iv_show_password;
    /**
     * Holds one of the three constants below, read from the "value" extra in initData;
     * initFunction and onClick branch on it.
     */
    private int type;
    public static final int FORGET_PASSWORD=1;

    public static final int BIND_PHONE=2;

    public static final int FIRST_LOGIN_SUCESS=3;

    private boolean isShowPassword;
    private RelativeLayout rl_show_password;


    /**
     * Zero until a code has been sent on this screen; onDestroy only persists it when it is
     * non-zero, so a visit with no send keeps the earlier stored time.
     */
    private long getCodeTime;
    private CountDownTimer countDownTimer;
    @Override
    public int getContentViewId() {
        return R.layout.my_user_detail_bind_phone_activity;
    }

    @Override
    public void initData() {
        if (getIntent()!=null){
            // Must run before initFunction, which sets the title from type. For example, passing
            // "value"=1 gives the forgotten-password title.
            type=getIntent().getExtras().getInt("value");
        }else {
            ActivityTaskManager.getInstance().finisActivity(this);
        }
    }

    @Override
    public void initView() {
        iv_show_password= (ImageView) findViewById(R.id.iv_show_password);
        rl_show_password= (RelativeLayout) findViewById(R.id.rl_show_password);
        et_phone_num_input= (EditText) findViewById(R.id.et_phone_num_input);
        tv_get_code= (TextView) findViewById(R.id.tv_get_code);
        et_phone_password_input= (EditText) findViewById(R.id.et_phone_password_input);
        et_code_input= (EditText) findViewById(R.id.et_code_input);
        tv_success= (TextView) findViewById(R.id.tv_success);
        rl_show_password.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        tv_success.setOnClickListener(this);
    }

    @Override
    public void initFunction() {
        // FIRST_LOGIN_SUCESS matches neither branch, so no title is set here for it.
        if (type==FORGET_PASSWORD)setTitle(ResHelper.getInstance().getString(R.string.login_phone_forget_password_text));
         else if (type==BIND_PHONE) setTitle(ResHelper.getInstance().getString(R.string.my_bind_phone_title_text));
        long time= PreferencesUtil.getInstance().getGetCodeTime();
        // Resumes the lockout when the last send was less than a minute ago. For example, a send
        // 20000 ms ago leaves 60000-20000=40000 ms, so the countdown restarts at about 40 seconds.
        if ((System.currentTimeMillis()-time)<60*1000){
            startCountDownTime(60*1000-(System.currentTimeMillis()-time));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //切换是否显示密码
            case R.id.rl_show_password:
               // Switches the field between hidden and visible password input and keeps the icon's
               // selected state in step with isShowPassword.
               if (isShowPassword){
                   iv_show_password.setSelected(false);
                   //TYPE_CLASS_TEXT和TYPE_TEXT_VARIATION_PASSWORD配合在一起，输入的字符以密码模式显示
                   et_phone_password_input.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                   isShowPassword=false;
               }else {
                   iv_show_password.setSelected(true);
                   //TYPE_TEXT_VARIATION_VISIBLE_PASSWORD 可见密码
                   et_phone_password_input.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                   isShowPassword=true;
               }
                // Changing the input type moves the cursor, so it is put back at the end of the
                // text.
                et_phone_password_input.setSelection(et_phone_password_input.getText().length());
                break;
            case R.id.tv_get_code:
                String phoneNum=et_phone_num_input.getText().toString();
                if (StringUtils.isMobileNumber(phoneNum)){
                    // Maps the flow to the code purpose sent to the server: FORGET_PASSWORD (1) is
                    // less than BIND_PHONE and sends 1, while BIND_PHONE (2) and
                    // FIRST_LOGIN_SUCESS (3) send 2.
                    getPresenter().getVerificationCode(phoneNum,type<BIND_PHONE?1:2);
                }else {
                    ToastUtil.showText(this,ResHelper.getInstance().getString(R.string.phone_login_num_error_tips_text));
                }
                break;
            case R.id.tv_success:
                // The input is passed unchecked here, so any validation of phone, password and
                // code must be done by the presenter.
                if (type==FORGET_PASSWORD){
                    getPresenter().backPsssword(et_phone_num_input.getText().toString(),et_phone_password_input.getText().toString(),et_code_input.getText().toString());
                }else {
                    getPresenter().bindPhone(et_phone_num_input.getText().toString(),et_phone_password_input.getText().toString(),et_code_input.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Persisting happens only on destroy, so initFunction can see the send time the next time
        // the screen opens.
        if (getCodeTime!=0) PreferencesUtil.getInstance().setGetCodeTime(getCodeTime);
        if (countDownTimer!=null) countDownTimer.cancel();
    }

    @Override
    public void getVerificationCodeFaild(String message) {
        ToastUtil.showText(this,message);
    }

    @Override
    public void getVerificationCodeSucess() {
        // Records the send time that onDestroy will persist, and starts the full 60 seconds.
        getCodeTime=System.currentTimeMillis();
        startCountDownTime(60*1000);
        ToastUtil.showText(this,ResHelper.getInstance().getString(R.string.bind_phone_send_code_sucess_tips_text));
    }

    @Override
    public void backPasswordFaild(String message) {
        ToastUtil.showText(this,message);
    }

    @Override
    public void backPasswordSucess() {
        ToastUtil.showText(this,ResHelper.getInstance().getString(R.string.reset_password_sucess_tips_text));
        ActivityTaskManager.getInstance().finisActivity(this);
    }

    @Override
    public void bindPhoneFaild(String message) {
        ToastUtil.showText(this,message);
    }

    @Override
    public void bindPhoneSucess() {
        ToastUtil.showText(this,ResHelper.getInstance().getString(R.string.bind_phone_sucess_tips_text));
        ActivityTaskManager.getInstance().finisActivity(this);
    }

    /**
     * Removes the click listener rather than disabling the view, so taps do nothing until onFinish
     * sets the listener again.
     */
    private void startCountDownTime(long time){
        tv_get_code.setOnClickListener(null);
        countDownTimer=new CountDownTimer(time,1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks once per second. For example, with 40000 ms left the button shows 40
                // followed by the Chinese text for "resend in seconds".
                tv_get_code.setText(millisUntilFinished/1000+"秒后重发");
            }

            @Override
            public void onFinish() {
                // Sets the listener again and restores the button text when the countdown ends;
                // cancelling the timer in onDestroy skips this step.
                tv_get_code.setOnClickListener(BindPhoneActivity.this);
                tv_get_code.setText(ResHelper.getInstance().getString(R.string.bind_phone_get_code_reset_text));
            }
        }.start();
    }
}
