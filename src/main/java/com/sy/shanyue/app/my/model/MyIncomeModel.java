/*
 * Asks the server whether a withdrawal account is bound. It passes the returned
 * CheckBindWithdrawAccountBean, or the error message, to the callback given at construction. The
 * request is subscribed through HttpUtil with a progress subscriber, and the context must be a
 * BaseMvpActivity for its lifecycle subject.
 */
package com.sy.shanyue.app.my.model;

import android.content.Context;

import com.baseframe.enity.HttpResult;
import com.baseframe.mvp.impl.BaseMvpActivity;
import com.baseframe.mvp.impl.BaseMvpModel;
import com.baseframe.network.ActivityLifeCycleEvent;
import com.baseframe.network.HttpUtil;
import com.baseframe.network.ProgressSubscriber;
import com.sy.shanyue.app.my.bean.CheckBindWithdrawAccountBean;
import com.sy.shanyue.app.my.contract.MyIncomeContract;
import com.sy.shanyue.app.network.HttpHelper;

import rx.Observable;

/**
 * <pre>
 *     desc   :  我的收入model
 * </pre>
 */

public class MyIncomeModel extends BaseMvpModel implements MyIncomeContract.IMyIncomeModel {

    /**
     * Set only in the constructor; the one request below reports through it.
     */
    private MyIncomeContract.IMyIncomeCallBack callBack;

    public MyIncomeModel(Context mContext, MyIncomeContract.IMyIncomeCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }


    @Override
    public void checkBindWithdrawalAccount() {
        Observable<HttpResult<CheckBindWithdrawAccountBean>> observable = HttpHelper.getInstance().getService().checkBindWithdrawalAccount();
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<CheckBindWithdrawAccountBean>(mContext) {
            @Override
            protected void _onError(int code, String message) {
                // Every error code, 200 included, is reported as a failure with only the message;
                // the code itself is dropped.
                callBack.checkBindWithdrawalAccountFaild(message);
            }

            @Override
            protected void _onNext(CheckBindWithdrawAccountBean bean) {
                callBack.checkBindWithdrawalAccountSucess(bean);
            }
        },"cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity)mContext).getLifecycleSubject(),false,false);
    }
}
