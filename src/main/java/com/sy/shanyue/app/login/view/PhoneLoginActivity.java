/*
 * Phone login screen that collects the number and password, starts login only after a runtime
 * permission request succeeds, and closes itself once the presenter reports success. A click on
 * tv_success starts a PermissionGen request with code 100. The result comes back through
 * onRequestPermissionsResult to doSomething or doFailSomething. doSomething hands the typed text
 * to the presenter, which later calls loginSucess or loginFaild here.
 */
package com.sy.shanyue.app.login.view;

import android.view.View;
import android.widget.TextView;

import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityTaskManager;
import com.baseframe.util.activity.ActivityUtils;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.login.contract.PhoneLoginContract;
import com.sy.shanyue.app.login.presenter.PhoneLoginPresenter;
import com.sy.shanyue.app.my.view.AboutActivity;
import com.sy.shanyue.app.my.view.BindPhoneActivity;
import com.sy.shanyue.app.util.youmeng.EventStatisticalReportUtil;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * The annotation names PhoneLoginPresenter as this screen's presenter class.
 */
@Presenter(PhoneLoginPresenter.class)
public class PhoneLoginActivity extends BaseActivity<PhoneLoginContract.IPhoneLoginPresenter> implements PhoneLoginContract.IPhoneLoginView, View.OnClickListener {
    private TextView tv_forget_password;
    /**
     * Only getText() is used on the number and password fields, in doSomething.
     */
    private TextView et_phone_num_input;
    private TextView et_password_input;
    private TextView tv_success;
    private TextView tv_call_service;

    @Override
    public int getContentViewId() {
        return R.layout.phone_login_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The input fields must be bound here before doSomething reads them.
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        et_phone_num_input = (TextView) findViewById(R.id.et_phone_num_input);
        et_password_input = (TextView) findViewById(R.id.et_password_input);
        tv_success = (TextView) findViewById(R.id.tv_success);
        tv_call_service = (TextView) findViewById(R.id.tv_call_service);

        // Only the three action views get listeners, and onClick dispatches on their ids.
        tv_forget_password.setOnClickListener(this);
        tv_success.setOnClickListener(this);
        tv_call_service.setOnClickListener(this);
    }

    @Override
    public void initFunction() {
        setTitle(ResHelper.getInstance().getString(R.string.login_phone_login_text));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_password: //找回密码
                // Each action records a statistics event before navigating. Here BindPhoneActivity
                // opens with the FORGET_PASSWORD argument.
                EventStatisticalReportUtil.getInstance().phoneLoginForgetPasswordButtonClickEventReport();
                ActivityUtils.launchActivity(PhoneLoginActivity.this, BindPhoneActivity.class, BindPhoneActivity.FORGET_PASSWORD);
                break;
            case R.id.tv_call_service: //客服
                EventStatisticalReportUtil.getInstance().phoneLoginCallServiceButtonClickEventReport();
                ActivityUtils.launchActivity(PhoneLoginActivity.this, AboutActivity.class);
                break;
            case R.id.tv_success: //登录
                // Login does not call the presenter directly. It first asks for storage, coarse
                // location and phone state permissions under request code 100, which must match
                // the PermissionSuccess and PermissionFail annotations below.
                PermissionGen.with(PhoneLoginActivity.this)
                        .addRequestCode(100)
                        .permissions(
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.ACCESS_COARSE_LOCATION",
                                "android.permission.READ_PHONE_STATE"
                        )
                        .request();
                break;
            default:
                break;
        }
    }

    /*****************************************************接口回调*******************************************************/

    @Override
    public void loginSucess() {
        ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.phone_login_sucess_tips_text));
        // Removes LoginActivity's entry from ActivityTaskManager by class name, then finishes this
        // screen through the same manager.
        ActivityTaskManager.getInstance().removeActivity(LoginActivity.class.getName());
        ActivityTaskManager.getInstance().finisActivity(this);
    }

    @Override
    public void loginFaild(String message) {
        ToastUtil.showText(this, message);
    }

    //-----------------------------------------------动态获取权限结果 PermissionGen
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result lets PermissionGen find and call the method annotated for this
        // request code. Without it, neither doSomething nor doFailSomething would run.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        // Runs on the success result for code 100. The raw text is passed unchecked, and the
        // presenter does the validation.
        getPresenter().login(et_phone_num_input.getText().toString(), et_password_input.getText().toString());
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // On refusal only a warning toast is shown, and no login request is made.
        ToastUtil.showText(this, "未给予权限,可能会影响您的正常使用");
    }
}
