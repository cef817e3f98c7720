/*
 * Describes fetching a ranking list by an int type, which delivers a RankListBean on success or a
 * message on failure to both the callback and the view.
 */
package com.sy.shanyue.app.my.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;
import com.sy.shanyue.app.my.bean.RankListBean;

public interface RankListContract {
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
         * Only the ranking type is passed: RankListFragment.WEEK_RANK or MONTH_RANK.
         */
        void getRankList(int type);

    }

    interface IRankListlModel extends IBaseMvpModel {

        /**
         * Takes the same int type as the presenter's getRankList, and no translation step is
         * declared between the two.
         */
        void getRankList(int type);

    }
}
