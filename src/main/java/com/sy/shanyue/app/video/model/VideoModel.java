/*
 * Loads the video channel tabs over HTTP and hands them to the callback with a locally built
 * default tab placed first. On success the server's tabs are appended after that default tab. On
 * failure only the error message is passed on. As in the list model, the context must be a
 * BaseMvpActivity so its lifecycle subject can end the subscription.
 */
package com.sy.shanyue.app.video.model;

import android.content.Context;

import com.baseframe.enity.HttpResult;
import com.baseframe.mvp.impl.BaseMvpActivity;
import com.baseframe.mvp.impl.BaseMvpModel;
import com.baseframe.network.ActivityLifeCycleEvent;
import com.baseframe.network.HttpUtil;
import com.baseframe.network.ProgressSubscriber;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.network.HttpHelper;
import com.sy.shanyue.app.news.bean.ChannelTabBean;
import com.sy.shanyue.app.video.contract.VideoContract;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 视频
 */
public class VideoModel extends BaseMvpModel implements VideoContract.IVideoModel {

    private VideoContract.IVideoCallBack callBack;

    public VideoModel(Context mContext, VideoContract.IVideoCallBack callBack) {
        this.callBack = callBack;
        this.mContext = mContext;
    }

    @Override
    public void getUserVideoTabList() {
        Observable<HttpResult<ChannelTabBean>> observable = HttpHelper.getInstance().getService().getTabData(2);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<ChannelTabBean>(mContext, false) {
            @Override
            protected void _onError(int code, String message) {
                callBack.getVideoTabListFaild(message);
            }

            @Override
            protected void _onNext(ChannelTabBean t) {
                // A fresh list is built for each response, so repeated loads never stack extra
                // default tabs. If the server returns no tabs, the result holds only the default
                // one.
                List<ChannelTabBean.TabBean> list = setDefaultTab();
                list.addAll(t.getLists());
                callBack.getVideoTabListSucess(list);
            }
        }, "cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity) mContext).getLifecycleSubject(), false, false);
    }

    /**
     * 获取默认tab列表
     *
     * @return
     */
    private List<ChannelTabBean.TabBean> setDefaultTab() {
        List<ChannelTabBean.TabBean> list = new ArrayList<>();
        ChannelTabBean.TabBean tabBean = new ChannelTabBean.TabBean();
        tabBean.setName(ResHelper.getInstance().getString(R.string.news_tab_tow_name_text));
        // cid -1 is the value this default tab passes to its VideoListFragment through the tab
        // bundle.
        tabBean.setCid(-1);
        list.add(tabBean);
        return list;
    }
}
