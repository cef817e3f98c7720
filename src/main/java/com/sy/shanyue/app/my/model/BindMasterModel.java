/*
 * Sends a master ID to the server through the shared HTTP service and reports the outcome to the
 * callback given at construction. The request goes through HttpUtil.toSubscribe with a
 * ProgressSubscriber. The context must be a BaseMvpActivity, because the method casts it to pass
 * that activity's lifecycle subject.
 */
package com.sy.shanyue.app.my.model;

import android.content.Context;

import com.baseframe.enity.HttpResult;
import com.baseframe.mvp.impl.BaseMvpActivity;
import com.baseframe.mvp.impl.BaseMvpModel;
import com.baseframe.network.ActivityLifeCycleEvent;
import com.baseframe.network.HttpUtil;
import com.baseframe.network.ProgressSubscriber;
import com.sy.shanyue.app.my.contract.BindMasterContract;
import com.sy.shanyue.app.network.HttpHelper;

import rx.Observable;

/**
 * <pre>
 *     desc   :   绑定师傅model
 * </pre>
 */

public class BindMasterModel extends BaseMvpModel implements BindMasterContract.IBindMasterlModel {

    /**
     * Receives the success or failure result. It is set once in the constructor and never
     * replaced.
     */
    private BindMasterContract.IBindMasterlCallBack callBack;

    public BindMasterModel(Context mContext, BindMasterContract.IBindMasterlCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }

    @Override
    public void sumbitMasterCode(final String masterId) {
        Observable<HttpResult<Object>>  observable = HttpHelper.getInstance().getService().bindMaster(masterId);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Object>(mContext) {
            @Override
            protected void _onError(int code, String message) {
                // A code of 200 on the error path still counts as success, so the caller gets
                // sumbitSucess with the same masterId. Any other code sends the server message to
                // sumbitFaild.
                if(code == 200){
                    callBack.sumbitSucess(masterId);
                }else{
                    callBack.sumbitFaild(message);
                }
            }

            @Override
            protected void _onNext(Object bean) {
                callBack.sumbitSucess(masterId);
            }
        },"cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity)mContext).getLifecycleSubject(),false,false);
    }


}
