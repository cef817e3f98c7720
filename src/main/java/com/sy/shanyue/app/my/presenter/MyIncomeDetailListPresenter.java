/*
 * Fetches paged income detail lists from MyIncomeDetailListModel, choosing between the money list
 * and the gold list, and hands the IncomeDetailBean or error message to the view if it is still
 * attached.
 */
package com.sy.shanyue.app.my.presenter;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.base.BaseFragment;
import com.sy.shanyue.app.my.bean.IncomeDetailBean;
import com.sy.shanyue.app.my.contract.MyIncomeDetailListContract;
import com.sy.shanyue.app.my.model.MyIncomeDetailListModel;
import com.sy.shanyue.app.my.view.MyIncomeActivity;

public class MyIncomeDetailListPresenter extends BaseMvpPresenter<MyIncomeDetailListContract.IIncomeListlView> implements MyIncomeDetailListContract.IIncomeListlPresenter, MyIncomeDetailListContract.IIncomeListlCallBack {

    private MyIncomeDetailListModel model;

    @Override
    public void initModel() {
        // The view must be a BaseFragment attached to an activity.
        model = new MyIncomeDetailListModel(((BaseFragment) getView()).getActivity(), this);
    }

    @Override
    public void getDetailList(int type, int listType, int page) {
        // Any type other than MY_MONEY_SHOW_TYPE falls through to the gold list, so an
        // unrecognised type still issues a request.
        if (type == MyIncomeActivity.MY_MONEY_SHOW_TYPE) {
            model.getMyMoneyDetailList(listType, page);
        } else {
            model.getMyGoldDetailList(listType, page);
        }
    }

    @Override
    public void getDetailListSucess(IncomeDetailBean incomeDetailBean) {
        if (getView() != null) {
            getView().getDetailListSucess(incomeDetailBean);
        }
    }

    @Override
    public void getDetailListFaild(String errorMsg) {
        if (getView() != null) {
            getView().getDetailListFaild(errorMsg);
        }
    }

}
