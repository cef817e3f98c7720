/*
 * Declares the MVP roles for news search: a view, a presenter, a model and a callback. Search
 * history is kept locally and can be saved, listed, deleted one entry at a time or cleared. Search
 * results, by text and page, and hot words come from the server. The callback's eight methods
 * match the view's, so each model result can be forwarded to the view unchanged.
 */
package com.sy.shanyue.app.news.contract;

import com.baseframe.mvp.IBaseMvpModel;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;
import com.sy.shanyue.app.news.bean.SearchHistoryBean;
import com.sy.shanyue.app.news.bean.SearchHotWordBean;
import com.sy.shanyue.app.news.bean.SearchResultBean;

import java.util.List;

public interface NewsSearchContract {
    interface INewsSearchView extends IBaseMvpView {
        public void getSearchResultSucess(SearchResultBean lists);
        public void getSearchResultFaild(String msg);
        public void getSearchHotWordSucess(SearchHotWordBean lists);
        public void getSearchHotWordFild(String msg);
        public void setSearchHistoryList(List<SearchHistoryBean> searchHistory);
        public void saveHistoryDataResult(SearchHistoryBean searchHistoryDetail);
        public void searchHistoryDeteleResult(SearchHistoryBean result);
        public void searchHistoryDataDeleteAllResult(boolean result);
    }
    interface INewsSearchPresenter extends IBaseMvpPresenter {
        /**
         * The presenter takes raw text while the model's save takes a SearchHistoryBean, so the
         * presenter must build the bean before calling the model.
         */
        public void saveSearchHistoryData(String content);
        public void getSearchHistoryData();
        public void deleteSearchHistoryData(SearchHistoryBean searchHistory);
        public void searchHistoryDataDeteleAll();
        public void getSearchResult(String content,int page);
        public void getSearchHotWord();

    }
    interface INewsSearchModel extends IBaseMvpModel {
        public void saveSearchHistoryData(SearchHistoryBean searchHistory);
        public void getSearchHistoryData();
        public void deleteSearchHistoryData(SearchHistoryBean searchHistory);
        public void searchHistoryDataDeteleAll();
        public void getSearchResult(String content,int page);
        public void getSearchHotWord();
    }
    /**
     * In NewsSearchModel the save and delete results arrive as null when the database call fails,
     * and clear-all reports false.
     */
    interface INewsSearchCallBack {
        public void getSearchResultSucess(SearchResultBean lists);
        public void getSearchResultFaild(String msg);
        public void getSearchHotWordSucess(SearchHotWordBean lists);
        public void getSearchHotWordFild(String msg);
        public void setSearchHistoryList(List<SearchHistoryBean> searchHistory);
        public void saveHistoryDataResult(SearchHistoryBean searchHistoryDetail);
        public void searchHistoryDeteleResult(SearchHistoryBean result);
        public void searchHistoryDataDeleteAllResult(boolean result);
    }
}
