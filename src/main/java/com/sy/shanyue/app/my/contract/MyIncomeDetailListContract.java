/*
 * Describes loading one page of a detail list, which returns an IncomeDetailBean on success or a
 * message on failure; the presenter and the model split the request differently.
 */
package com.sy.shanyue.app.my.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;
import com.sy.shanyue.app.my.bean.IncomeDetailBean;

public interface MyIncomeDetailListContract {
    interface IIncomeListlCallBack {
        void getDetailListSucess(IncomeDetailBean bean);

        void getDetailListFaild(String msg);

    }

    interface IIncomeListlView extends IBaseMvpView {

        void getDetailListSucess(IncomeDetailBean bean);

        void getDetailListFaild(String msg);

    }

    interface IIncomeListlPresenter extends IBaseMvpPresenter {


        /**
         * 获取收入明细列表
         *
         * @param page
         */
        void getDetailList(int type, int listType, int page);

    }

    /**
     * The model takes no type argument and instead offers separate money and gold list methods, so
     * the presenter's type value can only take effect through which of the two it calls.
     */
    interface IIncomeListlModel extends IBaseMvpModel {
        /**
         * 获取钱明细列表
         *
         * @param page
         */
        void getMyMoneyDetailList(int listType, int page);

        /**
         * 获取金币明细列表
         *
         * @param page
         */
        void getMyGoldDetailList(int listType, int page);
    }
}
