/*
 * Fetches the remote config detail and caches it locally before reporting back. getVersionDetail
 * builds the request observable from HttpHelper's service and hands it to HttpUtil with a
 * ProgressSubscriber. On success, the article and video prices from lists2 are saved, the whole
 * bean is stored as Gson JSON, and only lists2 goes to the callback; on failure, only the message
 * goes to the callback. The Context given to the constructor must be a BaseMvpActivity, since its
 * lifecycle subject is read by cast when subscribing.
 */
package com.sy.shanyue.app.launch.model;

import android.content.Context;

import com.baseframe.enity.HttpResult;
import com.baseframe.mvp.impl.BaseMvpActivity;
import com.baseframe.mvp.impl.BaseMvpModel;
import com.baseframe.network.ActivityLifeCycleEvent;
import com.baseframe.network.HttpUtil;
import com.baseframe.network.ProgressSubscriber;
import com.google.gson.Gson;
import com.sy.shanyue.app.launch.contract.MainContract;
import com.sy.shanyue.app.my.bean.ConfigInfoBean;
import com.sy.shanyue.app.network.HttpHelper;
import com.sy.shanyue.app.util.GetConfigDataUtil;
import com.sy.shanyue.app.util.PreferencesUtil;

import rx.Observable;

public class MainModel extends BaseMvpModel implements MainContract.IMainModel {

    private MainContract.IMainCallback callBack;

    public MainModel(Context mContext, MainContract.IMainCallback callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }


    @Override
    public void getVersionDetail() {
        Observable<HttpResult<ConfigInfoBean>> observable = HttpHelper.getInstance().getService().getMainSuspendBtnStateDetail();
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<ConfigInfoBean>(mContext, false) {
            @Override
            protected void _onError(int code, String message) {
                callBack.getVersionDetailFaild(message);
            }

            @Override
            protected void _onNext(ConfigInfoBean bean) {
                // Clears the in-memory config and empties the stored JSON before the new values
                // are written below, so the stored JSON always ends up as the whole latest bean.
                GetConfigDataUtil.getInstance().clearBean();
                PreferencesUtil.getInstance().setConfigInfoDetail("");
                PreferencesUtil.getInstance().saveNewsPrice(bean.getLists2().getArticle_price());
                PreferencesUtil.getInstance().saveVideoPrice(bean.getLists2().getVideo_price());
                Gson gson = new Gson();
                String json = gson.toJson(bean);
                PreferencesUtil.getInstance().setConfigInfoDetail(json);
                callBack.getVersionDetailSucess(bean.getLists2());
            }

        }, "cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity) mContext).getLifecycleSubject(), false, false);
    }

}
