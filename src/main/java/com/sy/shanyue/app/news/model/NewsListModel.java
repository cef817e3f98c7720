/*
 * Fetches the news list for a channel page and the high-price list through the shared HTTP
 * service, and reports each outcome to the INewsListlCallBack given at construction. Both requests
 * go through HttpUtil.toSubscribe with the activity's lifecycle subject. The Context passed in
 * must therefore be a BaseMvpActivity, or the cast throws ClassCastException when a request
 * starts. News items are retyped before delivery, while high-price data goes to preferences
 * instead of the callback.
 */
package com.sy.shanyue.app.news.model;

import android.content.Context;

import com.baseframe.enity.HttpResult;
import com.baseframe.mvp.impl.BaseMvpActivity;
import com.baseframe.mvp.impl.BaseMvpModel;
import com.baseframe.network.ActivityLifeCycleEvent;
import com.baseframe.network.HttpUtil;
import com.baseframe.network.ProgressSubscriber;
import com.google.gson.Gson;
import com.sy.shanyue.app.base.BaseEssayBean;
import com.sy.shanyue.app.base.bean.NewsListBean;
import com.sy.shanyue.app.network.HttpHelper;
import com.sy.shanyue.app.news.bean.HighPriceListBean;
import com.sy.shanyue.app.news.contract.NewsListContract;
import com.sy.shanyue.app.util.PreferencesUtil;

import rx.Observable;

public class NewsListModel extends BaseMvpModel implements NewsListContract.INewsListlModel{
    private NewsListContract.INewsListlCallBack callBack;
    public NewsListModel(Context mContext, NewsListContract.INewsListlCallBack callBack) {
        this.callBack = callBack;
        this.mContext = mContext;
    }

    @Override
    public void getNewsList(int cid, int page) {
        Observable<HttpResult<NewsListBean>> observable = HttpHelper.getInstance().getService()
                .getNewsList(1,page,cid);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<NewsListBean>(mContext,false) {
            @Override
            protected void _onError(int code, String msg) {
                callBack.getNewsListFaild(msg);
            }

            @Override
            protected void _onNext(NewsListBean t) {
                // Every item is forced to ONESELF_IMAGE_TYPE whatever the server sent, unlike
                // search results, which keep THREE_IMAGE_TYPE.
                for (NewsListBean.ListBean bean : t.getLists()) {
                    bean.setItemType(BaseEssayBean.ONESELF_IMAGE_TYPE);
                }
                callBack.getNewsListSucess(t);
            }
        }, "cacheKey", ActivityLifeCycleEvent.DESTROY,((BaseMvpActivity)mContext).getLifecycleSubject(),false,false);
    }

    @Override
    public void getHeightPriceList() {
        Observable<HttpResult<HighPriceListBean>> observable = HttpHelper.getInstance().getService().getHeightMoneyList();
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<HighPriceListBean>(mContext,false) {
            @Override
            protected void _onError(int code, String msg) {
                callBack.getHeightPriceListFaild(msg);
            }

            @Override
            protected void _onNext(HighPriceListBean t) {
                // The success callback carries no data, so the serialized bean in preferences is
                // how callers get the list. The stored value is blanked and then replaced with the
                // fresh JSON before the callback fires.
                PreferencesUtil.getInstance().saveHeightPriceListJson("");
                Gson gson = new Gson();
                String json = gson.toJson(t);
                PreferencesUtil.getInstance().saveHeightPriceListJson(json);
                callBack.getHeightPriceListSucess();
            }
        }, "cacheKey", ActivityLifeCycleEvent.DESTROY,((BaseMvpActivity)mContext).getLifecycleSubject(),false,false);
    }
}
