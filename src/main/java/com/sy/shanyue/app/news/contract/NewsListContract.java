/*
 * Declares the MVP roles for a news list: a view, a presenter, a model and a callback whose
 * methods match the view's. The list is requested by channel id cid and page. The high-price
 * success carries no payload, so the result must be read from where the model stores it.
 */
package com.sy.shanyue.app.news.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;
import com.sy.shanyue.app.base.bean.NewsListBean;
import com.sy.shanyue.app.base.bean.NewsOrVideoListBaseBean;

public interface NewsListContract {
    interface INewsListlView extends IBaseMvpView {
        public void getNewsListSucess(NewsOrVideoListBaseBean<NewsListBean.ListBean> lists);
        public void getNewsListFaild(String msg);
        public void getHeightPriceListSucess();
        public void getHeightPriceListFaild(String msg);
    }
    interface INewsListlPresenter extends IBaseMvpPresenter {
        public void getNewsList(int cid,int page);
        public void getHeightPriceList();
    }
    interface INewsListlModel extends IBaseMvpModel {
        public void getNewsList(int cid,int page);
        public void getHeightPriceList();
    }
    interface INewsListlCallBack {
        public void getNewsListSucess(NewsOrVideoListBaseBean<NewsListBean.ListBean> lists);
        public void getNewsListFaild(String msg);
        public void getHeightPriceListSucess();
        public void getHeightPriceListFaild(String msg);
    }
}
