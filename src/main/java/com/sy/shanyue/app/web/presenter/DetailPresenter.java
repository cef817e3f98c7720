/*
 * Creates a DetailModel from the view, which must be a Context, with this presenter as its
 * callback; no other behaviour is defined here.
 */
package com.sy.shanyue.app.web.presenter;

import android.content.Context;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.web.contract.DetailContract;
import com.sy.shanyue.app.web.model.DetailModel;

public class DetailPresenter extends BaseMvpPresenter<DetailContract.IDetailView> implements DetailContract.IDetailPresenter, DetailContract.IDetailCallBack {

    private DetailModel model;

    @Override
    public void initModel() {
        model = new DetailModel((Context) getView(), this);
    }
}
