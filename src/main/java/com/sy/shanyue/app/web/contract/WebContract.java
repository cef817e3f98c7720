/*
 * Declares the view, model, callback and presenter roles for the web screen; none has methods
 * beyond the framework's base roles.
 */
package com.sy.shanyue.app.web.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;

/**
 * desc:网页契约类
 */

public interface WebContract {
    interface IWebView extends IBaseMvpView{

    }
    interface IWebModel extends IBaseMvpModel {

    }
    interface IWebCallBack {

    }
    interface IWebPresenter extends IBaseMvpPresenter {

    }
}
