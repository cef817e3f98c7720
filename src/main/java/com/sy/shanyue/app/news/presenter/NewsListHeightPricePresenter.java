/*
 * Presenter for the HeightPrice news list view; initModel is empty, so it builds no model and
 * relays no callbacks.
 */
package com.sy.shanyue.app.news.presenter;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.news.contract.NewsListheightPriceContract;

public class NewsListHeightPricePresenter extends BaseMvpPresenter<NewsListheightPriceContract.INewsListheightPriceView> implements NewsListheightPriceContract.INewsListheightPricePresenter {

    @Override
    public void initModel() {

    }
}
