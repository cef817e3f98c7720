/*
 * Checks phone login input, runs the request through PhoneLoginModel and stores credentials on
 * success. The presenter is also the model's callback, so initModel passes itself in. Results come
 * back to loginSucess or loginFaild, and each is forwarded to the view only when getView() is not
 * null.
 */
package com.sy.shanyue.app.login.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.baseframe.util.StringUtils;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.login.bean.ResLoginBean;
import com.sy.shanyue.app.login.contract.PhoneLoginContract;
import com.sy.shanyue.app.login.model.PhoneLoginModel;
import com.sy.shanyue.app.util.PreferencesUtil;

import org.greenrobot.eventbus.EventBus;

public class PhoneLoginPresenter extends BaseMvpPresenter<PhoneLoginContract.IPhoneLoginView> implements PhoneLoginContract.IPhoneLoginPresenter, PhoneLoginContract.IPhoneLoginCallBack {
    private PhoneLoginModel model;

    @Override
    public void initModel() {
        // getView() must be a Context here, and the model later casts it to BaseMvpActivity for
        // its lifecycle subject.
        model = new PhoneLoginModel((Context) getView(), this);
    }

    @Override
    public void login(String phoneNum, String password) {
        // The number is checked before the password, so input with both wrong reports only the
        // number error. The model is called only when both checks pass.
        if (StringUtils.isMobileNumber(phoneNum)) {
            if (!TextUtils.isEmpty(password)) {
                model.login(phoneNum, password);
            } else {
                if (getView() != null) {
                    getView().loginFaild(ResHelper.getInstance().getString(R.string.phone_login_password_error_tips_text));
                }
            }
        } else {
            if (getView() != null) {
                getView().loginFaild(ResHelper.getInstance().getString(R.string.phone_login_num_error_tips_text));
            }
        }
    }

    @Override
    public void loginSucess(ResLoginBean resLoginBean) {
        // Token and uid are saved before the event is posted, so anything reacting to event 1001
        // already sees the new credentials.
        PreferencesUtil.getInstance().setToken(resLoginBean.getToken());
        PreferencesUtil.getInstance().setUid(resLoginBean.getUid());        //通知其他界面刷新页面数据
        EventBus.getDefault().post(new MessageEvent(1001));
        if (getView() != null) {
            getView().loginSucess();
        }
    }

    @Override
    public void loginFaild(String message) {
        if (getView() != null) {
            getView().loginFaild(message);
        }
    }
}
