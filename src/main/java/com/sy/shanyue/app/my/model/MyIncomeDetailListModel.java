/*
 * Loads paged detail lists for two ledgers, money and gold, each filtered by a list type and page
 * number. Both methods send their request through the shared HTTP service and subscribe with a
 * ProgressSubscriber whose second argument is false. Both report through the same
 * getDetailListSucess and getDetailListFaild pair, so the call itself does not tell the callback
 * which ledger answered. Any error code, 200 included, goes to the failure method and is logged.
 */
package com.sy.shanyue.app.my.model;

import android.content.Context;

import com.baseframe.enity.HttpResult;
import com.baseframe.mvp.impl.BaseMvpActivity;
import com.baseframe.mvp.impl.BaseMvpModel;
import com.baseframe.network.ActivityLifeCycleEvent;
import com.baseframe.network.HttpUtil;
import com.baseframe.network.ProgressSubscriber;
import com.baseframe.util.log.LogUtil;
import com.sy.shanyue.app.my.bean.IncomeDetailBean;
import com.sy.shanyue.app.my.contract.MyIncomeDetailListContract;
import com.sy.shanyue.app.network.HttpHelper;

import rx.Observable;

/**
 * <pre>
 *     desc   :   收入明细列表model
 * </pre>
 */

public class MyIncomeDetailListModel extends BaseMvpModel implements MyIncomeDetailListContract.IIncomeListlModel {


    /**
     * The single receiver for both ledgers' results; it is set only in the constructor.
     */
    private MyIncomeDetailListContract.IIncomeListlCallBack callBack;

    public MyIncomeDetailListModel(Context mContext, MyIncomeDetailListContract.IIncomeListlCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }

    @Override
    public void getMyMoneyDetailList( int listType,int page) {
        Observable<HttpResult<IncomeDetailBean>> observable = HttpHelper.getInstance().getService().getMyMoneyDetailList(listType,page);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<IncomeDetailBean>(mContext,false) {
            @Override
            protected void _onError(int code, String message) {
                callBack.getDetailListFaild(message);
                LogUtil.e("获取明细列表出错：code="+code+message);
            }

            @Override
            protected void _onNext(IncomeDetailBean bean) {
                callBack.getDetailListSucess(bean);
            }
        },"cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity)mContext).getLifecycleSubject(),false,false);
    }

    @Override
    public void getMyGoldDetailList(int listType, int page) {
        // Same flow as getMyMoneyDetailList but against the gold endpoint. The error log text is
        // the same for both, so a log line alone does not show which ledger failed.
        Observable<HttpResult<IncomeDetailBean>> observable = HttpHelper.getInstance().getService().getMyGoldDetailList(listType,page);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<IncomeDetailBean>(mContext,false) {
            @Override
            protected void _onError(int code, String message) {
                callBack.getDetailListFaild(message);
                LogUtil.e("获取明细列表出错：code="+code+message);
            }

            @Override
            protected void _onNext(IncomeDetailBean bean) {
                callBack.getDetailListSucess(bean);
            }
        },"cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity)mContext).getLifecycleSubject(),false,false);
    }
}
