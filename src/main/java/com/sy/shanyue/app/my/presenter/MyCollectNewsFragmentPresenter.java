/*
 * Requests one page of collected news from MyCollectNewsModel and passes the returned
 * CollectItemBean to the view, dropping results that arrive after the view detaches.
 */
package com.sy.shanyue.app.my.presenter;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.base.BaseFragment;
import com.sy.shanyue.app.my.bean.CollectItemBean;
import com.sy.shanyue.app.my.contract.MyCollectNewsFragmentContract;
import com.sy.shanyue.app.my.model.MyCollectNewsModel;

public class MyCollectNewsFragmentPresenter extends BaseMvpPresenter<MyCollectNewsFragmentContract.IMyCollectNewsView> implements MyCollectNewsFragmentContract.IMyCollectNewsPresenter, MyCollectNewsFragmentContract.IMyCollectNewsCallBack {

    private MyCollectNewsModel myCollectNewsModel;

    @Override
    public void initModel() {
        // The view must be a BaseFragment already attached to an activity, since the model is
        // built from getActivity().
        myCollectNewsModel = new MyCollectNewsModel(((BaseFragment)getView()).getActivity(), this);
    }

    @Override
    public void getListData(int page) {
        myCollectNewsModel.getListData(page);
    }

    @Override
    public void getListDataSucess(CollectItemBean bean) {
        // A null bean is ignored rather than reported as a failure, so the view gets neither
        // callback in that case.
        if (bean != null && getView() != null) {
            getView().getNewsListDataSucess(bean);
        }
    }

    @Override
    public void getListDataFaild(String errorMsg) {
        if (getView() != null) {
            getView().getListDataFaild(errorMsg);
        }
    }
}
