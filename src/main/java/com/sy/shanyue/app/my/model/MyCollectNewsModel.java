/*
 * Fetches one page of the user's collected articles and hands it to the callback after tagging
 * every entry with item type 2. getListData is the public entry point and passes the page to a
 * private method. That method builds the request, subscribes through HttpUtil and maps the outcome
 * to success or failure. Every error, whatever its code, goes to the failure callback.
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
import com.sy.shanyue.app.my.bean.CollectItemBean;
import com.sy.shanyue.app.my.contract.MyCollectNewsFragmentContract;
import com.sy.shanyue.app.network.HttpHelper;

import rx.Observable;

/**
 * <pre>
 *     desc   :  我的收藏fragment文章收藏model
 * </pre>
 */

public class MyCollectNewsModel extends BaseMvpModel implements MyCollectNewsFragmentContract.IMyCollectNewsModel
{

    private MyCollectNewsFragmentContract.IMyCollectNewsCallBack callBack;

    public MyCollectNewsModel(Context mContext, MyCollectNewsFragmentContract.IMyCollectNewsCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }

    @Override
    public void getListData(int page) {
        getNewsListData(page);
    }

    /**
     * The page number goes to the service unchanged, with no range check here.
     */
    private void getNewsListData(int page){
        Observable<HttpResult<CollectItemBean>>  observable = HttpHelper.getInstance().getService().getUserCollectNewsList(page);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<CollectItemBean>(mContext,true) {
            @Override
            protected void _onError(int code, String message) {
                callBack.getListDataFaild(message);
                LogUtil.e("获取用户文章收藏列表失败：code="+code+message);
            }

            @Override
            protected void _onNext(CollectItemBean bean) {
                // Each entry gets item type 2 before the bean is delivered. getLists() must not be
                // null, or the loop throws before any callback runs.
                for (CollectItemBean.CollectListBean collectListBean : bean.getLists()){
                    collectListBean.setItemType(2);
                }
                callBack.getListDataSucess(bean);
                LogUtil.e("获取用户文章收藏列表成功");
            }
        },"cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity)mContext).getLifecycleSubject(),false,false);
    }
}
