/*
 * Declares the MVP contract for loading the video channel tabs. The presenter's getUserTabList
 * drives the model's getUserVideoTabList. The result comes back through IVideoCallBack and is
 * forwarded to IVideoView, which has the same success and failure signatures.
 */
package com.sy.shanyue.app.video.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;
import com.sy.shanyue.app.news.bean.ChannelTabBean;

import java.util.List;

/**
 * 视频
 */
public interface VideoContract {

    interface IVideoView extends IBaseMvpView {
        void getVideoTabListSucess(List<ChannelTabBean.TabBean> list);

        void getVideoTabListFaild(String errorMsg);
    }

    interface IVideoPresenter extends IBaseMvpPresenter {
        void getUserTabList();
    }

    interface IVideoModel extends IBaseMvpModel {
        void getUserVideoTabList();
    }

    interface IVideoCallBack {
        void getVideoTabListSucess(List<ChannelTabBean.TabBean> list);

        void getVideoTabListFaild(String errorMsg);
    }
}
