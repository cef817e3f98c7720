/*
 * An empty login presenter whose initModel builds a LoginModel from its view, so the view must be
 * a Context or the cast fails.
 */
package com.sy.shanyue.app.login.presenter;

import android.content.Context;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.login.contract.LoginContract;
import com.sy.shanyue.app.login.model.LoginModel;

public class LoginPresenter extends BaseMvpPresenter<LoginContract.ILoginView> implements LoginContract.ILoginPresenter, LoginContract.ILoginCallBack {
    private LoginModel model;

    @Override
    public void initModel() {
        model = new LoginModel((Context) getView());
    }
}
