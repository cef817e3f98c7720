/*
 * Fetches a ranking list of the requested type and forwards the RankListBean, or the error
 * message, to the callback given at construction. The type reaches the service unchanged. The
 * subscription goes through HttpUtil with a progress subscriber, and the context must be a
 * BaseMvpActivity.
 */
package com.sy.shanyue.app.my.model;

import android.content.Context;

import com.baseframe.enity.HttpResult;
import com.baseframe.mvp.impl.BaseMvpActivity;
import com.baseframe.mvp.impl.BaseMvpModel;
import com.baseframe.network.ActivityLifeCycleEvent;
import com.baseframe.network.HttpUtil;
import com.baseframe.network.ProgressSubscriber;
import com.sy.shanyue.app.my.bean.RankListBean;
import com.sy.shanyue.app.my.contract.RankListContract;
import com.sy.shanyue.app.network.HttpHelper;

import rx.Observable;

/**
 * <pre>
 *     desc   :   排行榜列表model
 * </pre>
 */

public class RankListModel extends BaseMvpModel implements RankListContract.IRankListlModel {


    private RankListContract.IRankListlCallBack callBack;

    public RankListModel(Context mContext, RankListContract.IRankListlCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }


    @Override
    public void getRankList(int type) {
        Observable<HttpResult<RankListBean>> observable = HttpHelper.getInstance().getService().getRankList(type);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<RankListBean>(mContext) {
            @Override
            protected void _onError(int code, String message) {
                // No code check here: any error, 200 included, ends in getRankListFaild with the
                // message.
                callBack.getRankListFaild(message);
            }

            @Override
            protected void _onNext(RankListBean bean) {
                callBack.getRankListSucess(bean);
            }
        },"cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity)mContext).getLifecycleSubject(),false,false);
    }
}
