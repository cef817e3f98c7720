/*
 * Loads the news tab channels and the main-screen configuration through the shared HTTP service
 * and reports both to the INewsCallBack passed in. The Context must be a BaseMvpActivity because
 * its lifecycle subject is handed to HttpUtil.toSubscribe. The configuration request does more
 * than report. It refreshes the stored article and video prices and the cached configuration JSON,
 * and only after those writes does it hand the view the lists1 part.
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
import com.sy.shanyue.app.my.bean.ConfigInfoBean;
import com.sy.shanyue.app.network.HttpHelper;
import com.sy.shanyue.app.news.bean.ChannelTabBean;
import com.sy.shanyue.app.news.contract.NewsContract;
import com.sy.shanyue.app.util.GetConfigDataUtil;
import com.sy.shanyue.app.util.PreferencesUtil;

import rx.Observable;

public class NewsModel extends BaseMvpModel implements NewsContract.INewsModel {
    private NewsContract.INewsCallBack callBack;
    public NewsModel(Context mContext, NewsContract.INewsCallBack callBack) {
        this.callBack = callBack;
        this.mContext = mContext;
    }

    @Override
    public void getUserNewsTabList() {
        Observable<HttpResult<ChannelTabBean>> observable = HttpHelper.getInstance().getService().getTabData(1);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<ChannelTabBean>(mContext,false) {
            @Override
            protected void _onError(int code, String msg) {
                // The error code and message are dropped, so the view only learns that the request
                // failed.
                callBack.getNewsTabListFaild();
            }

            @Override
            protected void _onNext(ChannelTabBean t) {
                callBack.getNewsTabListSucess(t.getLists());
            }
        }, "cacheKey", ActivityLifeCycleEvent.DESTROY,((BaseMvpActivity)mContext).getLifecycleSubject(),false,false);
    }

    @Override
    public void getSuspendBtnState() {
        Observable<HttpResult<ConfigInfoBean>> observable =HttpHelper.getInstance().getService().getMainSuspendBtnStateDetail();
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<ConfigInfoBean>(mContext,false) {
            @Override
            protected void _onError(int code, String msg) {
                callBack.getSuspendBtnStateFaild(msg);
            }

            @Override
            protected void _onNext(ConfigInfoBean t) {
                // The bean held by GetConfigDataUtil is cleared and the stored JSON blanked first.
                // Then the prices and the whole response, not just the lists1 part the callback
                // receives, are written, and the callback comes after all these writes.
                GetConfigDataUtil.getInstance().clearBean();
                PreferencesUtil.getInstance().setConfigInfoDetail("");
                PreferencesUtil.getInstance().saveNewsPrice(t.getLists2().getArticle_price());
                PreferencesUtil.getInstance().saveVideoPrice(t.getLists2().getVideo_price());
                Gson gson = new Gson();
                String json = gson.toJson(t);
                PreferencesUtil.getInstance().setConfigInfoDetail(json);
                callBack.getSuspendBtnStateSucess(t.getLists1());
            }

        }, "cacheKey", ActivityLifeCycleEvent.DESTROY,((BaseMvpActivity)mContext).getLifecycleSubject(),false,false);
    }
}
