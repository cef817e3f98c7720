/*
 * Presenter that takes news list requests from its view, hands them to NewsListModel and, as the
 * model's callback, passes its success and failure results back to the view. It keeps the page
 * number of the latest request so that only first-page results go through AddHeightPriceUtil
 * before reaching the view.
 */
package com.sy.shanyue.app.news.presenter;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.base.BaseFragment;
import com.sy.shanyue.app.base.bean.NewsListBean;
import com.sy.shanyue.app.base.bean.NewsOrVideoListBaseBean;
import com.sy.shanyue.app.news.contract.NewsListContract;
import com.sy.shanyue.app.news.model.NewsListModel;
import com.sy.shanyue.app.util.AddHeightPriceUtil;

public class NewsListPresenter extends BaseMvpPresenter<NewsListContract.INewsListlView> implements NewsListContract.INewsListlPresenter, NewsListContract.INewsListlCallBack {

private NewsListModel model;
    /**
     * Page of the most recent getNewsList call, read when results come back; if requests overlap,
     * the latest page number decides how every result is handled.
     */
    private int nowPage;

    @Override
    public void initModel() {
        model = new NewsListModel(((BaseFragment) getView()).getActivity(), this);
    }

    @Override
    public void getNewsListSucess(NewsOrVideoListBaseBean<NewsListBean.ListBean> bean) {
        if (getView() != null) {
            // Only page 1 goes through AddHeight; later pages reach the view unchanged.
            if (nowPage == 1) {
                getView().getNewsListSucess(AddHeightPriceUtil.getInstance().AddHeight(bean));
            } else {
                getView().getNewsListSucess(bean);
            }
        }
    }

    @Override
    public void getNewsListFaild(String msg) {
        if (getView() != null) {
            getView().getNewsListFaild(msg);
        }
    }


    @Override
    public void getHeightPriceListSucess() {
        if (getView() != null) {
            getView().getHeightPriceListSucess();
        }
    }

    @Override
    public void getHeightPriceListFaild(String msg) {
        if (getView() != null) {
            getView().getHeightPriceListFaild(msg);
        }
    }

    @Override
    public void getNewsList(int cId, int page) {
        nowPage = page;
        model.getNewsList(cId, page);
    }

    @Override
    public void getHeightPriceList() {
        model.getHeightPriceList();
    }


}
