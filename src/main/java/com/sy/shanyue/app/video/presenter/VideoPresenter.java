/*
 * Connects the video tab view to VideoModel. getUserTabList starts the load, and the model's
 * callbacks reach the view only while one is attached.
 */
package com.sy.shanyue.app.video.presenter;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.base.BaseFragment;
import com.sy.shanyue.app.news.bean.ChannelTabBean;
import com.sy.shanyue.app.video.contract.VideoContract;
import com.sy.shanyue.app.video.model.VideoModel;

import java.util.List;

/**
 * 视频
 */
public class VideoPresenter extends BaseMvpPresenter<VideoContract.IVideoView> implements VideoContract.IVideoPresenter, VideoContract.IVideoCallBack {

    private VideoModel model;

    @Override
    public void initModel() {
        // The view must already be set and be a BaseFragment, since the model is built with its
        // activity. Calling getUserTabList before initModel would hit a null model.
        model = new VideoModel(((BaseFragment) getView()).getActivity(), this);
    }

    @Override
    public void getVideoTabListSucess(List<ChannelTabBean.TabBean> list) {
        if (getView() != null) {
            getView().getVideoTabListSucess(list);
        }
    }

    @Override
    public void getVideoTabListFaild(String errorMsg) {
        if (getView() != null) {
            getView().getVideoTabListFaild(errorMsg);
        }
    }

    @Override
    public void getUserTabList() {
        model.getUserVideoTabList();
    }
}
