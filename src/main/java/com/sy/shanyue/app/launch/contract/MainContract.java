/*
 * Groups the MVP interfaces for the main screen: a view, a presenter, a model and a model
 * callback. The version-detail request appears at each layer. The callback's success and failure
 * methods mirror the view's, carrying either a ConfigInfo or a message string.
 */
package com.sy.shanyue.app.launch.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;
import com.sy.shanyue.app.my.bean.ConfigInfoBean;

/**
 * mvp协议类
 */
public interface MainContract {

    /**
     * 视图
     */
    public interface IMainView extends IBaseMvpView {
        void getVersionDetailSucess(ConfigInfoBean.ConfigInfo intentInfo);
        void getVersionDetailFaild(String msg);
    }

    /**
     * p层
     */
    public interface IMainPresenter extends IBaseMvpPresenter {

        void getVersionDetail();

        /**
         * 初始化全局变量
         */
        void initLaunchState();
    }

    /**
     * m层
     */
    public interface IMainModel extends IBaseMvpModel {
        /**
         * Returns nothing, so the result can only come back through IMainCallback's success or
         * failure method.
         */
        void getVersionDetail();
    }


    /**
     * m层回调
     */
    public interface IMainCallback {
        void getVersionDetailSucess(ConfigInfoBean.ConfigInfo data);
        void getVersionDetailFaild(String msg);

    }
}
