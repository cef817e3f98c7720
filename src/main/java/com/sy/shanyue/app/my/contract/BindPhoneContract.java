package com.sy.shanyue.app.my.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;

public interface BindPhoneContract {
    /**
     * bindPhoneSucess here receives the bound phone, while the view's bindPhoneSucess has no
     * parameter, so the phone is not part of the view contract.
     */
    interface IBindPhoneCallBack {
        void getVerificationCodeSucess();

        void getVerificationCodeFaild(String msg);

        void bindPhoneSucess(String phone);

        void bindPhoneFaild(String msg);

        void backPasswordSucess();

        void backPasswordFaild(String msg);

    }

    interface IBindPhonelView extends IBaseMvpView {

        void getVerificationCodeSucess();

        void getVerificationCodeFaild(String msg);

        void bindPhoneSucess();

        void bindPhoneFaild(String msg);

        void backPasswordSucess();

        void backPasswordFaild(String msg);
    }

    /**
     * Presenter and model declare the same three methods with identical parameters, including the
     * backPsssword spelling, so a rename must touch both.
     */
    interface IBindPhonePresenter extends IBaseMvpPresenter {
        /**
         * 获取验证码
         */
        void getVerificationCode(String phone, int type);

        /**
         * 绑定手机
         *
         * @param phone
         * @param password
         * @param code
         */
        void bindPhone(String phone, String password, String code);

        /**
         * 重置密码
         *
         * @param phone
         * @param password
         * @param code
         */
        void backPsssword(String phone, String password, String code);
    }

    interface IBindPhoneModel extends IBaseMvpModel {
        /**
         * 获取验证码
         */
        void getVerificationCode(String phone, int type);

        /**
         * 绑定手机
         *
         * @param phone
         * @param password
         * @param code
         */
        void bindPhone(String phone, String password, String code);

        /**
         * 重置密码
         *
         * @param phone
         * @param password
         * @param code
         */
        void backPsssword(String phone, String password, String code);
    }
}
