/*
 * Fetches one page of videos for a channel over HTTP and reports the outcome to the callback given
 * at construction. The context must be a BaseMvpActivity, because its lifecycle subject is used to
 * end the subscription on DESTROY.
 */
package com.sy.shanyue.app.video.model;

import android.content.Context;

import com.baseframe.enity.HttpResult;
import com.baseframe.mvp.impl.BaseMvpActivity;
import com.baseframe.mvp.impl.BaseMvpModel;
import com.baseframe.network.ActivityLifeCycleEvent;
import com.baseframe.network.HttpUtil;
import com.baseframe.network.ProgressSubscriber;
import com.sy.shanyue.app.base.bean.VideoListBean;
import com.sy.shanyue.app.network.HttpHelper;
import com.sy.shanyue.app.video.contract.VideoListContract;

import rx.Observable;

/**
 * 视频列表
 */
public class VideoListModel extends BaseMvpModel implements VideoListContract.IVideoListModel {

    private VideoListContract.IVideoListCallBack callBack;

    public VideoListModel(Context mContext, VideoListContract.IVideoListCallBack callBack) {
        this.callBack = callBack;
        this.mContext = mContext;
    }

    @Override
    public void getVideoList(int cid, int page) {
        // The service call takes the literal 2 first, then page before cid, which is the reverse
        // of this method's own parameter order.
        Observable<HttpResult<VideoListBean>> observable = HttpHelper.getInstance().getService().getVideoList(2, page, cid);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<VideoListBean>(mContext, false) {
            @Override
            protected void _onError(int code, String message) {
                callBack.getVideoListFaild(message);
            }

            @Override
            protected void _onNext(VideoListBean t) {
                // every item is shown as a video item (type 1)
                for (VideoListBean.ListBean item : t.getLists()) {
                    // Forcing type 1 makes every row match the only layout that VideoListAdapter
                    // registers. An empty lists field just skips the loop.
                    if (item.getItemType() != 1) {
                        item.setItemType(1);
                    }
                }
                callBack.getVideoListSucess(t);
            }
        }, "cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity) mContext).getLifecycleSubject(), false, false);
    }
}
