/*
 * Declares the MVP roles for the news tab screen: a view, a presenter, a model and a callback. The
 * callback's four methods match the view's, so results can be forwarded unchanged. Two requests
 * exist: the user's channel tabs and the suspend-button state.
 */
package com.sy.shanyue.app.news.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;
import com.sy.shanyue.app.my.bean.ConfigInfoBean;
import com.sy.shanyue.app.news.bean.ChannelTabBean;

import java.util.List;

public interface NewsContract {
    interface INewsView extends IBaseMvpView {
        public void getNewsTabListSucess(List<ChannelTabBean.TabBean> tabBeens);
        public void getNewsTabListFaild();
        public void getSuspendBtnStateSucess(ConfigInfoBean.MainActivityInfo detail);
        void getSuspendBtnStateFaild(String msg);
    }
    interface INewsPresenter extends IBaseMvpPresenter {
        public void getUserTabList();
        public void getSuspendBtnState();
    }
    interface INewsModel extends IBaseMvpModel {
        public void getUserNewsTabList();
        public void getSuspendBtnState();
    }
    interface INewsCallBack {
        public void getNewsTabListSucess(List<ChannelTabBean.TabBean> tabBeens);
        /**
         * Unlike the suspend-button failure, this failure carries no message.
         */
        public void getNewsTabListFaild();
        public void getSuspendBtnStateSucess(ConfigInfoBean.MainActivityInfo detail);
        void getSuspendBtnStateFaild(String msg);
    }
}
