/*
 * Declares the view, model, callback and presenter roles for the detail screen; each extends the
 * framework's base role where one exists and adds no methods.
 */
package com.sy.shanyue.app.web.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;

/**
 * desc:详情契约类
 */

public interface DetailContract {
    interface IDetailView extends IBaseMvpView{

    }
    interface IDetailModel extends IBaseMvpModel {

    }
    interface IDetailCallBack {

    }
    interface IDetailPresenter extends IBaseMvpPresenter {

    }
}
