/*
 * Fetches one ad's detail through the app's HTTP service and reports the outcome to the callback
 * given at construction. getAdDetail builds the request Observable, and HttpUtil subscribes to it
 * with a ProgressSubscriber whose error and next handlers forward to the callback's failure and
 * success methods.
 */
package com.sy.shanyue.app.web.model;

import android.content.Context;

import com.baseframe.enity.HttpResult;
import com.baseframe.mvp.impl.BaseMvpActivity;
import com.baseframe.mvp.impl.BaseMvpModel;
import com.baseframe.network.ActivityLifeCycleEvent;
import com.baseframe.network.HttpUtil;
import com.baseframe.network.ProgressSubscriber;
import com.sy.shanyue.app.base.bean.AdDetailBean;
import com.sy.shanyue.app.network.HttpHelper;
import com.sy.shanyue.app.web.contract.AdWebContract;

import rx.Observable;

/**
 * desc:广告
 */

public class AdWebModel extends BaseMvpModel implements AdWebContract.IAdWebModel {

    private AdWebContract.IAdWebCallBack callBack;

    /**
     * The context must be a BaseMvpActivity, because getAdDetail casts it to reach the activity's
     * lifecycle subject, and the callback must be non-null to receive results.
     */
    public AdWebModel(Context mContext, AdWebContract.IAdWebCallBack callBack) {
        this.callBack = callBack;
        this.mContext = mContext;
    }

    @Override
    public void getAdDetail(String adId) {
        Observable<HttpResult<AdDetailBean>> observable = HttpHelper.getInstance().getService().getAdDetail(adId);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<AdDetailBean>(mContext, false) {
            @Override
            protected void _onError(int errCode, String errStr) {
                callBack.getAdDetailFaild(errStr);
            }

            @Override
            protected void _onNext(AdDetailBean adDetailBean) {
                callBack.getAdDetailSucess(adDetailBean);
            }
        }, "cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity) mContext).getLifecycleSubject(), false, false);
    }
}
