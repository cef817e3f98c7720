/*
 * Declares four empty interfaces for callback, view, presenter and model; the view, presenter and
 * model add nothing to their base interfaces, and the callback extends nothing at all.
 */
package com.sy.shanyue.app.my.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;

public interface MyCollectVideoFragmentContract {
    interface IMyCollectVideoCallBack {

    }

    interface IMyCollectVideoView extends IBaseMvpView {

    }

    interface IMyCollectVideoPresenter extends IBaseMvpPresenter {
    }

    interface IMyCollectVideoModel extends IBaseMvpModel {

    }
}
