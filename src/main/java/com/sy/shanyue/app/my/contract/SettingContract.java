/*
 * Declares four empty interfaces for callback, view, presenter and model; only the members
 * inherited from the IBaseMvp base interfaces apply.
 */
package com.sy.shanyue.app.my.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;

public interface SettingContract {
    interface ISettingCallBack {

    }

    interface ISettingView extends IBaseMvpView {

    }

    interface ISettingPresenter extends IBaseMvpPresenter {
    }

    interface ISettingModel extends IBaseMvpModel {

    }
}
