/*
 * Declares the MVP contract for loading one page of a video channel. The presenter's
 * getVideoList(cid, page) is passed on to the model. The outcome comes back through
 * IVideoListCallBack, whose methods mirror IVideoListView, so the presenter can forward a result
 * or an error message unchanged.
 */
package com.sy.shanyue.app.video.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;
import com.sy.shanyue.app.base.bean.NewsOrVideoListBaseBean;
import com.sy.shanyue.app.base.bean.VideoListBean;

/**
 * 视频列表
 */
public interface VideoListContract {

    interface IVideoListView extends IBaseMvpView {
        void getVideoListSucess(NewsOrVideoListBaseBean<VideoListBean.ListBean> listBeanList);

        void getVideoListFaild(String errorMsg);
    }

    interface IVideoListPresenter extends IBaseMvpPresenter {
        void getVideoList(int cid, int page);
    }

    interface IVideoListModel extends IBaseMvpModel {
        void getVideoList(int cid, int page);
    }

    interface IVideoListCallBack {
        void getVideoListSucess(NewsOrVideoListBaseBean<VideoListBean.ListBean> listBeanList);

        void getVideoListFaild(String errorMsg);
    }
}
