/*
 * Ties a paged list request, getListData(page) on the presenter and model, to a success carrying a
 * CollectItemBean or a failure carrying a message.
 */
package com.sy.shanyue.app.my.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;
import com.sy.shanyue.app.my.bean.CollectItemBean;

public interface MyCollectNewsFragmentContract {

    interface IMyCollectNewsCallBack {
        void getListDataSucess(CollectItemBean bean);

        void getListDataFaild(String msg);
    }

    interface IMyCollectNewsView extends IBaseMvpView {
        /**
         * This method is named getNewsListDataSucess here but getListDataSucess in the callback,
         * so whatever bridges them must map one name to the other.
         */
        void getNewsListDataSucess(CollectItemBean bean);

        void getListDataFaild(String msg);

    }

    interface IMyCollectNewsPresenter extends IBaseMvpPresenter {

        /**
         * page counts from 1.
         */
        void getListData(int page);
    }

    interface IMyCollectNewsModel extends IBaseMvpModel {
        void getListData(int page);
    }
}
