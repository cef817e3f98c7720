/*
 * Forwards a master-code submission to BindMasterModel and relays the model's result back. On
 * success it broadcasts the new master ID on the EventBus before notifying the view, so
 * subscribers get the event even if this view has detached.
 */
package com.sy.shanyue.app.my.presenter;

import android.content.Context;
import android.os.Bundle;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.my.contract.BindMasterContract;
import com.sy.shanyue.app.my.model.BindMasterModel;

import org.greenrobot.eventbus.EventBus;

public class BindMasterPresenter extends BaseMvpPresenter<BindMasterContract.IBindMasterlView> implements BindMasterContract.IBindMasterlPresenter, BindMasterContract.IBindMasterlCallBack {

    private BindMasterModel masterModel;

    @Override
    public void initModel() {
        // The attached view must be a Context, and this must run before sumbitMasterCode, or
        // masterModel is still null.
        masterModel = new BindMasterModel((Context) getView(), this);
    }

    @Override
    public void sumbitMasterCode(String masterCode) {
        masterModel.sumbitMasterCode(masterCode);
    }

    @Override
    public void sumbitSucess(String masterId) {
        Bundle bundle = new Bundle();
        bundle.putString("master_id", masterId);//当前师父ID
        EventBus.getDefault().post(new MessageEvent(1007, bundle));  // 绑定师父成功
        if (getView() != null) {
            getView().sumbitSucess();
        }
    }

    @Override
    public void sumbitFaild(String errorMsg) {
        if (getView() != null) {
            getView().sumbitFaild(errorMsg);
        }
    }

}
