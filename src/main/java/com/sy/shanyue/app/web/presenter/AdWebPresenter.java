/*
 * Relays ad-detail requests from the view to AdWebModel and passes the model's success or failure
 * results back to the view. initModel must run before getAdDetail, because it builds the model
 * from the view cast to a Context. Results that arrive after the view is gone are dropped.
 */
package com.sy.shanyue.app.web.presenter;

import android.content.Context;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.base.bean.AdDetailBean;
import com.sy.shanyue.app.web.contract.AdWebContract;
import com.sy.shanyue.app.web.model.AdWebModel;

public class AdWebPresenter extends BaseMvpPresenter<AdWebContract.IAdWebView> implements AdWebContract.IAdWebPresenter, AdWebContract.IAdWebCallBack {

    private AdWebModel adWebModel;

    @Override
    public void initModel() {
        adWebModel = new AdWebModel((Context) getView(), this);
    }

    @Override
    public void getAdDetail(String adId) {
        adWebModel.getAdDetail(adId);
    }

    @Override
    public void getAdDetailSucess(AdDetailBean adDetailBean) {
        if (getView() != null) {
            getView().getAdDetailSucess(adDetailBean);
        }
    }

    @Override
    public void getAdDetailFaild(String error) {
        if (getView() != null) {
            getView().getAdDetailFaild(error);
        }
    }
}
