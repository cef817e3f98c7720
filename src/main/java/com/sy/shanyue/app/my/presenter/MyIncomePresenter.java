/*
 * Asks MyIncomeModel whether a withdrawal account is bound and relays the resulting
 * CheckBindWithdrawAccountBean or error message to the view, dropping results that arrive after it
 * detaches.
 */
package com.sy.shanyue.app.my.presenter;

import android.content.Context;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.my.bean.CheckBindWithdrawAccountBean;
import com.sy.shanyue.app.my.contract.MyIncomeContract;
import com.sy.shanyue.app.my.model.MyIncomeModel;

public class MyIncomePresenter extends BaseMvpPresenter<MyIncomeContract.IMyIncomeView> implements MyIncomeContract.IMyIncomePresenter, MyIncomeContract.IMyIncomeCallBack {

    private MyIncomeModel myIncomeModel;

    @Override
    public void initModel() {
        // The view must be a Context, and this must run before checkBindWithdrawalAccount, or
        // myIncomeModel is null.
        myIncomeModel = new MyIncomeModel((Context)getView(), this);
    }

    @Override
    public void checkBindWithdrawalAccount() {
        myIncomeModel.checkBindWithdrawalAccount();
    }

    @Override
    public void checkBindWithdrawalAccountSucess(CheckBindWithdrawAccountBean bean) {
        if (getView() != null) {
            getView().checkBindWithdrawalAccountSucess(bean);
        }
    }

    @Override
    public void checkBindWithdrawalAccountFaild(String errorMsg) {
        if (getView() != null) {
            getView().checkBindWithdrawalAccountFaild(errorMsg);
        }
    }

}
