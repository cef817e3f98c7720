/*
 * Validates phone input locally before handing verification-code requests, password resets and
 * phone binding to BindPhoneModel, then relays the model's success and failure callbacks to the
 * view. Checks run in order phone, then password, then code, and the first that fails yields a
 * string-resource error message without contacting the model. A successful bind also posts the
 * phone number on the EventBus after the view is told. Every call into the view is guarded by a
 * null check, so results arriving after detachment are dropped.
 */
package com.sy.shanyue.app.my.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.baseframe.util.StringUtils;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.my.contract.BindPhoneContract;
import com.sy.shanyue.app.my.model.BindPhoneModel;

import org.greenrobot.eventbus.EventBus;

public class BindPhonePresenter extends BaseMvpPresenter<BindPhoneContract.IBindPhonelView> implements BindPhoneContract.IBindPhonePresenter, BindPhoneContract.IBindPhoneCallBack {

    private BindPhoneModel model;

    @Override
    public void initModel() {
        // The view must be a Context, and this must run before any request method uses model.
        model = new BindPhoneModel((Context) getView(), this);
    }

    @Override
    public void getVerificationCode(String phone, int type) {
        if (StringUtils.isMobileNumber(phone)) {
            // Only types 1 and 2 reach the model; a valid phone with type 3, for example, gets the
            // bind_phone_error_tips_text message instead.
            if (type == 1 || type == 2) {
                model.getVerificationCode(phone, type);
            } else {
                if (getView() != null) {
                    getView().getVerificationCodeFaild(ResHelper.getInstance().getString(R.string.bind_phone_error_tips_text));
                }
            }
        } else {
            if (getView() != null) {
                getView().getVerificationCodeFaild(ResHelper.getInstance().getString(R.string.phone_login_num_error_tips_text));
            }
        }
    }

    @Override
    public void backPsssword(String phone, String password, String code) {
        if (StringUtils.isMobileNumber(phone)) {
            // The password is only checked for emptiness; no length or format rule is applied
            // here.
            if (!TextUtils.isEmpty(password)) {
                // The code must be exactly six characters, so "12345" or "1234567" is rejected
                // here and never sent.
                if (!TextUtils.isEmpty(code) && code.length() == 6) {
                    model.backPsssword(phone, password, code);
                } else {
                    if (getView() != null) {
                        getView().backPasswordFaild(ResHelper.getInstance().getString(R.string.bind_phone_code_error_tips_text));
                    }
                }
            } else {
                if (getView() != null) {
                    getView().backPasswordFaild(ResHelper.getInstance().getString(R.string.phone_login_password_error_tips_text));
                }
            }
        } else {
            if (getView() != null) {
                getView().getVerificationCodeFaild(ResHelper.getInstance().getString(R.string.phone_login_num_error_tips_text));
            }
        }

    }

    @Override
    public void bindPhone(String phone, String password, String code) {
        if (StringUtils.isMobileNumber(phone)) {
            if (!TextUtils.isEmpty(password)) {
                // Applies the same phone, password and six-character code checks as backPsssword
                // before calling the model.
                if (!TextUtils.isEmpty(code) && code.length() == 6) {
                    model.bindPhone(phone, password, code);
                } else {
                    if (getView() != null) {
                        getView().backPasswordFaild(ResHelper.getInstance().getString(R.string.bind_phone_code_error_tips_text));
                    }
                }
            } else {
                if (getView() != null) {
                    getView().backPasswordFaild(ResHelper.getInstance().getString(R.string.phone_login_password_error_tips_text));
                }
            }
        } else {
            if (getView() != null) {
                getView().getVerificationCodeFaild(ResHelper.getInstance().getString(R.string.phone_login_num_error_tips_text));
            }
        }
    }

    @Override
    public void getVerificationCodeFaild(String errorMsg) {
        if (getView() != null) {
            getView().getVerificationCodeFaild(errorMsg);
        }
    }

    @Override
    public void getVerificationCodeSucess() {
        if (getView() != null) {
            getView().getVerificationCodeSucess();
        }
    }

    @Override
    public void backPasswordFaild(String errorMsg) {
        if (getView() != null) {
            getView().backPasswordFaild(errorMsg);
        }
    }

    @Override
    public void backPasswordSucess() {
        if (getView() != null) {
            getView().backPasswordSucess();
        }
    }


    @Override
    public void bindPhoneSucess(String phone) {
        if (getView() != null) {
            getView().bindPhoneSucess();
        }

        // The bundle carries the bound phone under the key "phone" and is posted even when the
        // view is already detached.
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        EventBus.getDefault().post(new MessageEvent(1006, bundle));  // 绑定手机成功
    }

    @Override
    public void bindPhoneFaild(String errorMsg) {
        if (getView() != null) {
            getView().bindPhoneFaild(errorMsg);
        }
    }

}
