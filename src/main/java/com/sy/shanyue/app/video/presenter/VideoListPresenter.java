/*
 * Connects a video list view to VideoListModel: it starts page loads and forwards their results to
 * the view.
 */
package com.sy.shanyue.app.video.presenter;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.baseframe.util.log.LogUtil;
import com.sy.shanyue.app.base.BaseFragment;
import com.sy.shanyue.app.base.bean.NewsOrVideoListBaseBean;
import com.sy.shanyue.app.base.bean.VideoListBean;
import com.sy.shanyue.app.video.contract.VideoListContract;
import com.sy.shanyue.app.video.model.VideoListModel;

/**
 * 视频列表
 */
public class VideoListPresenter extends BaseMvpPresenter<VideoListContract.IVideoListView> implements VideoListContract.IVideoListPresenter, VideoListContract.IVideoListCallBack {

    private VideoListModel model;

    @Override
    public void initModel() {
        // The view must be a BaseFragment. Its host activity becomes the model's context, which
        // VideoListModel also casts to BaseMvpActivity.
        model = new VideoListModel(((BaseFragment) getView()).getActivity(), this);
    }

    @Override
    public void getVideoList(int cid, int page) {
        LogUtil.e("当前传入的参数值：cid=" + cid + "~~~~page=" + page);
        model.getVideoList(cid, page);
    }

    @Override
    public void getVideoListSucess(NewsOrVideoListBaseBean<VideoListBean.ListBean> listBeanList) {
        // getView() is checked again on each callback because the request is asynchronous. Results
        // that arrive after the view is detached are dropped.
        if (getView() != null) {
            getView().getVideoListSucess(listBeanList);
        }
    }

    @Override
    public void getVideoListFaild(String errorMsg) {
        if (getView() != null) {
            getView().getVideoListFaild(errorMsg);
        }
    }
}
