/*
 * Declares the view, model, callback and presenter roles for loading one ad's detail by id. The
 * model reports its result to the callback, whose success and failure methods match the view's,
 * and the presenter exposes the same request as the model.
 */
package com.sy.shanyue.app.web.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;
import com.sy.shanyue.app.base.bean.AdDetailBean;

/**
 * desc:广告契约类
 */

public interface AdWebContract {
    interface IAdWebView extends IBaseMvpView{
        void getAdDetailSucess(AdDetailBean adDetailBean);
        void getAdDetailFaild(String errorMsg);
    }
    interface IAdWebModel extends IBaseMvpModel {
        void getAdDetail(String adId);
    }
    interface IAdWebCallBack {
        void getAdDetailSucess(AdDetailBean adDetailBean);
        void getAdDetailFaild(String errorMsg);
    }
    interface IAdWebPresenter extends IBaseMvpPresenter {
        void getAdDetail(String adId);
    }
}
