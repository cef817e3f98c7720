/*
 * Login screen with two buttons. The WeChat button sends an authorization request through the
 * app's shared WeChat API object, and the phone button opens PhoneLoginActivity. The layout comes
 * from getContentViewId, the buttons are bound in initView, and the title is set in initFunction.
 */
package com.sy.shanyue.app.login.view;

import android.view.View;
import android.widget.TextView;

import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityUtils;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.base.MyApplication;
import com.sy.shanyue.app.login.contract.LoginContract;
import com.sy.shanyue.app.login.presenter.LoginPresenter;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Login screen: WeChat login, or phone login in PhoneLoginActivity, which removes this activity
 * from ActivityTaskManager by class name after a login.
 */
@Presenter(LoginPresenter.class)
public class LoginActivity extends BaseActivity<LoginContract.ILoginPresenter> implements LoginContract.ILoginView, View.OnClickListener {
    /**
     * Both views are found in initView and are null before it runs.
     */
    private TextView tv_wechat_login;
    private TextView tv_phone_login;

    @Override
    public int getContentViewId() {
        return R.layout.login_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        tv_wechat_login = (TextView) findViewById(R.id.tv_wechat_login);
        tv_phone_login = (TextView) findViewById(R.id.tv_phone_login);

        // This activity handles both clicks, and onClick tells them apart by view id.
        tv_wechat_login.setOnClickListener(this);
        tv_phone_login.setOnClickListener(this);
    }

    @Override
    public void initFunction() {
        setTitle(ResHelper.getInstance().getString(R.string.login_text));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wechat_login: //微信登录
                // The same authorization request as ShowImageDialog.
                final SendAuth.Req req = new SendAuth.Req();
                // Scope and state travel with the request to WeChat. The login result is not
                // handled in this method.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                // sendReq returns false when the request cannot be handed to WeChat. A null iwxapi
                // gets the same treatment, and both cases show the not-installed tip.
                if (MyApplication.iwxapi == null || !MyApplication.iwxapi.sendReq(req)) {
                    ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.login_wechat_no_install_tips_text));
                }
                break;
            case R.id.tv_phone_login: //手机号登录
                // This activity is not finished here, so it stays under the phone login screen.
                ActivityUtils.launchActivity(LoginActivity.this, PhoneLoginActivity.class);
                break;
            default:
                break;
        }
    }
}
