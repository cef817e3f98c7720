/*
 * Presenter for the news tab screen: it forwards tab list and floating button state requests to
 * NewsModel, which calls back into this class, and passes each result to the view when a view is
 * bound.
 */
package com.sy.shanyue.app.news.presenter;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.base.BaseFragment;
import com.sy.shanyue.app.my.bean.ConfigInfoBean;
import com.sy.shanyue.app.news.bean.ChannelTabBean;
import com.sy.shanyue.app.news.contract.NewsContract;
import com.sy.shanyue.app.news.model.NewsModel;

import java.util.List;

public class NewsPresenter extends BaseMvpPresenter<NewsContract.INewsView> implements NewsContract.INewsPresenter, NewsContract.INewsCallBack {

    private NewsModel model;

    @Override
    public void initModel() {
        // The view must be a BaseFragment, because its hosting Activity is what the model is built
        // with.
        model = new NewsModel(((BaseFragment) getView()).getActivity(), this);
    }

    @Override
    public void getUserTabList() {
        model.getUserNewsTabList();
    }

    @Override
    public void getSuspendBtnState() {
        model.getSuspendBtnState();
    }

    @Override
    public void getNewsTabListSucess(List<ChannelTabBean.TabBean> selectedList) {
        if(getView() != null){
            getView().getNewsTabListSucess(selectedList);
        }
    }

    @Override
    public void getNewsTabListFaild() {
        if(getView() != null){
            getView().getNewsTabListFaild();
        }
    }

    @Override
    public void getSuspendBtnStateSucess(ConfigInfoBean.MainActivityInfo bean) {
        if(getView() != null){
            // A null button config is dropped, so the view gets neither a success nor a failure
            // callback for it.
            if(bean != null) {
                getView().getSuspendBtnStateSucess(bean);
            }
        }
    }

    @Override
    public void getSuspendBtnStateFaild(String msg) {
        if(getView() != null) {
            getView().getSuspendBtnStateFaild(msg);
        }
    }
}
