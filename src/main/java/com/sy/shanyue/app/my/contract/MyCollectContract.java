/*
 * Declares four empty interfaces for callback, view, presenter and model; the three that extend
 * IBaseMvp interfaces add nothing, and the callback extends nothing.
 */
package com.sy.shanyue.app.my.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;

public interface MyCollectContract {
    interface IMyCollectCallBack {

    }

    interface IMyCollectView extends IBaseMvpView {

    }

    interface IMyCollectPresenter extends IBaseMvpPresenter {
    }

    interface IMyCollectModel extends IBaseMvpModel {

    }
}
