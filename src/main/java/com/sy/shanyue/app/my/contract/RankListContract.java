package com.sy.shanyue.app.my.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;
import com.sy.shanyue.app.my.bean.RankListBean;

public interface RankListContract {
    /**
     * Success hands over a whole RankListBean, and failure hands over a message only.
     */
    interface IRankListlCallBack {
        void getRankListSucess(RankListBean bean);

        void getRankListFaild(String msg);
    }

    interface IRankListlView extends IBaseMvpView {

        void getRankListSucess(RankListBean bean);

        void getRankListFaild(String msg);
    }

    interface IRankListlPresenter extends IBaseMvpPresenter {

        /**
         * Only a page number is passed. Unlike the income detail list, there is no page size.
         */
        void getRankList(int page);

    }

    interface IRankListlModel extends IBaseMvpModel {

        void getRankList(int page);

    }
}
