/*
 * Declares the phone-and-password login contract. The presenter and the model each take the number
 * and password. The model reports back through the callback, and the presenter tells the view
 * either success or a failure message.
 */
package com.sy.shanyue.app.login.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;
import com.sy.shanyue.app.login.bean.ResLoginBean;

public interface PhoneLoginContract {

    interface IPhoneLoginModel extends IBaseMvpModel {
        //手机号密码登录
        void login(String phoneNum, String password);
    }

    interface IPhoneLoginCallBack {
        void loginSucess(ResLoginBean resLoginBean);

        void loginFaild(String message);
    }

    interface IPhoneLoginPresenter extends IBaseMvpPresenter {
        void login(String phoneNum, String password);
    }

    interface IPhoneLoginView extends IBaseMvpView {
        void loginSucess();

        void loginFaild(String message);
    }
}
