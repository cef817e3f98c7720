/*
 * Describes a no-argument check of the bound withdrawal account: the presenter and model start it,
 * and both the callback and the view receive either a CheckBindWithdrawAccountBean or a failure
 * message.
 */
package com.sy.shanyue.app.my.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;
import com.sy.shanyue.app.my.bean.CheckBindWithdrawAccountBean;

public interface MyIncomeContract {
    interface IMyIncomeCallBack {
        void checkBindWithdrawalAccountSucess(CheckBindWithdrawAccountBean bean);
        void checkBindWithdrawalAccountFaild(String msg);
    }

    interface IMyIncomeView extends IBaseMvpView {
        void checkBindWithdrawalAccountSucess(CheckBindWithdrawAccountBean bean);
        void checkBindWithdrawalAccountFaild(String msg);
    }

    interface IMyIncomePresenter extends IBaseMvpPresenter {

        /**
         * 查询绑定提现方式
         *
         */
         void checkBindWithdrawalAccount();
    }

    /**
     * The model method returns void, so its result has to come back by another route, such as the
     * callback pair above.
     */
    interface IMyIncomeModel extends IBaseMvpModel {

        /**
         * 查询绑定提现方式
         */
        void checkBindWithdrawalAccount();
    }
}
