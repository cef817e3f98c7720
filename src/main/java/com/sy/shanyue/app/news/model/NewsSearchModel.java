/*
 * Backs the search screen with two kinds of work: search history kept in a local database through
 * UserSearchHistoryDBManager, and search results and hot words fetched from the server. Each
 * history operation runs its database call in a fresh AsyncTask's doInBackground and reports back
 * in onPostExecute, which AsyncTask runs on the main thread. Server requests go through
 * HttpUtil.toSubscribe with the activity's lifecycle subject, so the Context must be a
 * BaseMvpActivity. Every outcome reaches the INewsSearchCallBack given to the constructor.
 */
package com.sy.shanyue.app.news.model;

import android.content.Context;
import android.os.AsyncTask;

import com.baseframe.enity.HttpResult;
import com.baseframe.mvp.impl.BaseMvpActivity;
import com.baseframe.mvp.impl.BaseMvpModel;
import com.baseframe.network.ActivityLifeCycleEvent;
import com.baseframe.network.HttpUtil;
import com.baseframe.network.ProgressSubscriber;
import com.sy.shanyue.app.base.BaseEssayBean;
import com.sy.shanyue.app.base.MyApplication;
import com.sy.shanyue.app.db.UserSearchHistoryDBManager;
import com.sy.shanyue.app.network.HttpHelper;
import com.sy.shanyue.app.news.bean.SearchHistoryBean;
import com.sy.shanyue.app.news.bean.SearchHotWordBean;
import com.sy.shanyue.app.news.bean.SearchResultBean;
import com.sy.shanyue.app.news.contract.NewsSearchContract;

import java.util.List;

import rx.Observable;

public class NewsSearchModel extends BaseMvpModel implements NewsSearchContract.INewsSearchModel {
    private NewsSearchContract.INewsSearchCallBack callBack;
    public NewsSearchModel(Context mContext, NewsSearchContract.INewsSearchCallBack callBack) {
        this.callBack = callBack;
        this.mContext = mContext;
    }

    @Override
    public void saveSearchHistoryData(SearchHistoryBean searchHistory) {

        // A new AsyncTask is created on each call, since an AsyncTask instance can be executed
        // only once.
        new AsyncTask<SearchHistoryBean, Void, SearchHistoryBean>() {
            @Override
            protected SearchHistoryBean doInBackground(SearchHistoryBean... params) {
                SearchHistoryBean detail;
                try {
                     detail = params[0];
                     UserSearchHistoryDBManager.getInstance(MyApplication.getInstance())
                             .insertData(detail);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    detail = null;
                }
                return detail;
            }

            @Override
            protected void onPostExecute(SearchHistoryBean searchHistory) {
                super.onPostExecute(searchHistory);
                callBack.saveHistoryDataResult(searchHistory);
            }
        }.execute(searchHistory);
    }

    @Override
    public void getSearchHistoryData() {
        new AsyncTask<Void, Void, List<SearchHistoryBean>>() {
            @Override
            protected List<SearchHistoryBean> doInBackground(Void... params) {
                // There is no exception handling here, so a database error in findData does not
                // reach the callback as a result.
                return UserSearchHistoryDBManager.getInstance(MyApplication.getInstance())
                        .findData();
            }

            @Override
            protected void onPostExecute(List<SearchHistoryBean> searchHistoryDetails) {
                super.onPostExecute(searchHistoryDetails);
                // Exceptions thrown by the callback while it handles the list are swallowed
                // silently.
                try {
                    callBack.setSearchHistoryList(searchHistoryDetails);
                } catch (Exception ex) {

                }
            }
        }.execute();
    }

    @Override
    public void deleteSearchHistoryData(SearchHistoryBean searchHistory) {
        new AsyncTask<SearchHistoryBean, Void, SearchHistoryBean>() {
            @Override
            protected SearchHistoryBean doInBackground(SearchHistoryBean... params) {
                SearchHistoryBean detail;
                try {
                    detail = params[0];
                    UserSearchHistoryDBManager.getInstance(MyApplication.getInstance())
                                .deleteData(detail.getCreateTime());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // On failure, including a null bean that makes getCreateTime throw, the
                    // callback receives null instead of the bean.
                    detail = null;
                }
                return detail;
            }

            @Override
            protected void onPostExecute(SearchHistoryBean result) {
                super.onPostExecute(result);
                callBack.searchHistoryDeteleResult(result);
            }
        }.execute(searchHistory);
    }

    @Override
    public void searchHistoryDataDeteleAll() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                boolean isSuccess;
                try {
                    UserSearchHistoryDBManager.getInstance(MyApplication.getInstance())
                            .deleteAllData();
                    isSuccess = true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    isSuccess = false;
                }
                // The primitive result is boxed here and unboxed again in the callback. It is
                // never null, so the unboxing cannot throw.
                return isSuccess;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                callBack.searchHistoryDataDeleteAllResult(result);
            }
        }.execute();
    }

    @Override
    public void getSearchResult(String content, int page) {
        // The content and page go straight to the service. Paging is the caller's job, as this
        // model keeps no page state.
        Observable<HttpResult<SearchResultBean>> observable = HttpHelper.getInstance().getService()
                .getSearchResult(content,page);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<SearchResultBean>(mContext,false) {
            @Override
            protected void _onError(int code, String msg) {
                callBack.getSearchResultFaild(msg);
            }

            @Override
            protected void _onNext(SearchResultBean t) {
                // The adapter has layouts for types 2 and 3 only; any other pic_type shows as 2.
                for (SearchResultBean.ListBean bean : t.getLists()) {
                    if (bean.getItemType() != BaseEssayBean.THREE_IMAGE_TYPE) bean.setItemType(BaseEssayBean.ONESELF_IMAGE_TYPE);
                }
                callBack.getSearchResultSucess(t);
            }
        }, "cacheKey", ActivityLifeCycleEvent.DESTROY,((BaseMvpActivity)mContext).getLifecycleSubject(),false,false);
    }

    @Override
    public void getSearchHotWord() {
        Observable<HttpResult<SearchHotWordBean>> observable = HttpHelper.getInstance().getService()
                .getSearchHotWord();
        // This subscriber uses the one-argument ProgressSubscriber constructor, unlike the other
        // requests here, which pass false as a second argument.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<SearchHotWordBean>(mContext) {

            @Override
            protected void _onError(int code, String msg) {
                callBack.getSearchHotWordFild(msg);
            }

            @Override
            protected void _onNext(SearchHotWordBean t) {
                // The hot-word bean is delivered unchanged, with none of the retyping applied to
                // search results.
                callBack.getSearchHotWordSucess(t);
            }
        }, "cacheKey", ActivityLifeCycleEvent.DESTROY,((BaseMvpActivity)mContext).getLifecycleSubject(),false,false);
    }
}
