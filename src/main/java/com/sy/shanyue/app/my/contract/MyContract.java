/*
 * Declares empty callback, view and model interfaces; the presenter adds only share, which takes a
 * WebH5Bean.ShareBean.
 */
package com.sy.shanyue.app.my.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;
import com.sy.shanyue.app.web.bean.WebH5Bean;

public interface MyContract {
    interface IMyCallBack {

    }

    interface IMyView extends IBaseMvpView {

    }

    interface IMyPresenter extends IBaseMvpPresenter {
        void share(WebH5Bean.ShareBean shareBean);
    }

    interface IMyModel extends IBaseMvpModel {

    }
}
