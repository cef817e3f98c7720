/*
 * Requests a ranking list of a given type from RankListModel and forwards the RankListBean or
 * error message to the view while it is attached.
 */
package com.sy.shanyue.app.my.presenter;

import android.text.TextUtils;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.base.BaseFragment;
import com.sy.shanyue.app.my.bean.RankListBean;
import com.sy.shanyue.app.my.contract.RankListContract;
import com.sy.shanyue.app.my.model.RankListModel;

public class RankListPresenter extends BaseMvpPresenter<RankListContract.IRankListlView> implements RankListContract.IRankListlPresenter, RankListContract.IRankListlCallBack {

    private RankListModel model;

    @Override
    public void initModel() {
        model = new RankListModel(((BaseFragment) getView()).getActivity(), this);
    }

    @Override
    public void getRankList(int type) {
        model.getRankList(type);
    }

    @Override
    public void getRankListSucess(RankListBean bean) {
        if (bean != null && getView() != null) {
            getView().getRankListSucess(bean);
        }
    }

    @Override
    public void getRankListFaild(String errorMsg) {
        // A null or empty error message is discarded, and a null bean is dropped above, so in
        // those cases the view receives no callback at all.
        if (!TextUtils.isEmpty(errorMsg) && getView() != null) {
            getView().getRankListFaild(errorMsg);
        }
    }

}
