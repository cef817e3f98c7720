/*
 * Declares the view, presenter, model and callback roles for this screen without any methods, so
 * they act only as types extending the base MVP interfaces.
 */
package com.sy.shanyue.app.news.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;

public interface NewsListheightPriceContract {
    interface INewsListheightPriceView extends IBaseMvpView {
    }
    interface INewsListheightPricePresenter extends IBaseMvpPresenter {

    }
    interface INewsListheightPriceModel extends IBaseMvpModel {


    }
    interface INewsListheightPriceCallBack {

    }
}
