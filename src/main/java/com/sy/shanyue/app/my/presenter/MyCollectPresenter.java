/*
 * Only builds a MyCollectModel from the attached view, which must be a Context; no requests or
 * callbacks are handled here.
 */
package com.sy.shanyue.app.my.presenter;

import android.content.Context;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.my.contract.MyCollectContract;
import com.sy.shanyue.app.my.model.MyCollectModel;

public class MyCollectPresenter extends BaseMvpPresenter<MyCollectContract.IMyCollectView> implements MyCollectContract.IMyCollectPresenter, MyCollectContract.IMyCollectCallBack {

    private MyCollectModel myCollectModel;

    @Override
    public void initModel() {
        myCollectModel = new MyCollectModel((Context)getView(), this);
    }
}
