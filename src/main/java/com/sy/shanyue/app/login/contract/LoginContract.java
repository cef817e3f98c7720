/*
 * Declares the login screen's MVP contract: model, callback, presenter and view interfaces, none
 * adding methods beyond their base types.
 */
package com.sy.shanyue.app.login.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;

public interface LoginContract {
    interface ILoginModel extends IBaseMvpModel {

    }

    interface ILoginCallBack {

    }

    interface ILoginPresenter extends IBaseMvpPresenter {

    }

    interface ILoginView extends IBaseMvpView {

    }
}
