/*
 * Presenter for the search screen that sends search history, search result and hot word requests
 * to NewsSearchModel and returns the model's callbacks to the view. It builds history entries from
 * the typed keyword before the model stores them, and each callback checks that a view is still
 * bound before forwarding.
 */
package com.sy.shanyue.app.news.presenter;

import android.content.Context;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.news.bean.SearchHistoryBean;
import com.sy.shanyue.app.news.bean.SearchHotWordBean;
import com.sy.shanyue.app.news.bean.SearchResultBean;
import com.sy.shanyue.app.news.contract.NewsSearchContract;
import com.sy.shanyue.app.news.model.NewsSearchModel;

import java.util.List;

public class NewsSearchPresenter extends BaseMvpPresenter<NewsSearchContract.INewsSearchView> implements NewsSearchContract.INewsSearchPresenter, NewsSearchContract.INewsSearchCallBack {

    private NewsSearchModel model;

    @Override
    public void initModel() {
        // The view itself is cast to Context, so this presenter works only with a view that is a
        // Context, such as an Activity, unlike the fragment-based presenters here.
        model = new NewsSearchModel((Context) getView(), this);
    }

    @Override
    public void saveSearchHistoryData(String keyword) {
        SearchHistoryBean bean = new SearchHistoryBean();
        bean.setContent(keyword);
        // Entries are stamped with the current epoch milliseconds; the keyword is stored as given,
        // with no trimming or empty check here.
        bean.setCreateTime(System.currentTimeMillis());
        model.saveSearchHistoryData(bean);
    }

    @Override
    public void getSearchHistoryData() {
        model.getSearchHistoryData();
    }

    @Override
    public void deleteSearchHistoryData(SearchHistoryBean bean) {
        model.deleteSearchHistoryData(bean);
    }

    @Override
    public void searchHistoryDataDeteleAll() {
        model.searchHistoryDataDeteleAll();
    }

    @Override
    public void getSearchResult(String keyword, int page) {
        // The page number is passed as is; this class keeps no paging state.
        model.getSearchResult(keyword, page);
    }

    @Override
    public void getSearchHotWord() {
        model.getSearchHotWord();
    }

    @Override
    public void setSearchHistoryList(List<SearchHistoryBean> list) {
        if(getView() != null) {
            getView().setSearchHistoryList(list);
        }
    }

    @Override
    public void saveHistoryDataResult(SearchHistoryBean data) {
        // A null saved entry is not forwarded, so the view gets no callback in that case.
        if(data != null && getView() != null){
            getView().saveHistoryDataResult(data);
        }
    }

    @Override
    public void searchHistoryDataDeleteAllResult(boolean result) {
        if(getView() != null){
            getView().searchHistoryDataDeleteAllResult(result);
        }
    }

    @Override
    public void searchHistoryDeteleResult(SearchHistoryBean bean) {
        if(getView() != null){
            getView().searchHistoryDeteleResult(bean);
        }
    }

    @Override
    public void getSearchResultSucess(SearchResultBean bean) {
        if(getView() != null){
            getView().getSearchResultSucess(bean);
        }
    }

    @Override
    public void getSearchResultFaild(String msg) {
        if(getView() != null){
            getView().getSearchResultFaild(msg);
        }
    }

    @Override
    public void getSearchHotWordSucess(SearchHotWordBean bean) {
        if(getView() != null){
            getView().getSearchHotWordSucess(bean);
        }
    }

    @Override
    public void getSearchHotWordFild(String msg) {
        if(getView() != null){
            getView().getSearchHotWordFild(msg);
        }
    }
}
