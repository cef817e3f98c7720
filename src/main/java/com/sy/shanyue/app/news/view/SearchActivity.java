/*
 * Drives a news search screen with two panes: a default pane showing hot-word chips and search
 * history, and a result pane showing a paged list. Four inputs lead to startSearch: the keyboard
 * search action, the search button, a history row and a hot-word chip. startSearch resets paging,
 * asks the presenter for page 1, asks it to save the query and swaps the panes. The presenter
 * replies through the view callbacks, which change the shared historyList and resultList in place
 * and notify their adapters. Load-more raises the page counter and a failed request lowers it;
 * emptying the input returns to the default pane and reloads history.
 */
package com.sy.shanyue.app.news.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.DeviceUtils;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityUtils;
import com.baseframe.util.res.ResHelper;
import com.baseframe.widget.VerticalRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.login.view.LoginActivity;
import com.sy.shanyue.app.news.adapter.SearchHistoryAdapter;
import com.sy.shanyue.app.news.adapter.SearchResultAdapter;
import com.sy.shanyue.app.news.bean.SearchHistoryBean;
import com.sy.shanyue.app.news.bean.SearchHotWordBean;
import com.sy.shanyue.app.news.bean.SearchResultBean;
import com.sy.shanyue.app.news.contract.NewsSearchContract;
import com.sy.shanyue.app.news.presenter.NewsSearchPresenter;
import com.sy.shanyue.app.util.youmeng.EventStatisticalReportUtil;
import com.sy.shanyue.app.web.view.DetailWebActivity;
import com.sy.shanyue.app.widget.news.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own listener for clicks, editor actions, load-more and result-item clicks,
 * so those callbacks are methods below; history rows and hot-word chips get anonymous listeners
 * instead.
 */
@Presenter(NewsSearchPresenter.class)
public class SearchActivity extends BaseActivity<NewsSearchContract.INewsSearchPresenter> implements View.OnClickListener,
        NewsSearchContract.INewsSearchView, TextView.OnEditorActionListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private LinearLayout ll_search_default_layout;
    private LinearLayout ll_search_result_layout;
    private VerticalRecyclerView rv_recycler_list, rv_search_history_list;
    private List<SearchHotWordBean> hotWords = new ArrayList<>();
    /**
     * historyAdapter is built over this same list instance, so callbacks must mutate it in place
     * and then notify, never reassign it.
     */
    private List<SearchHistoryBean> historyList = new ArrayList<>();
    /**
     * Shared with resultAdapter, and also with any adapter rebuilt on event 1004, so pages
     * accumulate here across load-more calls.
     */
    private List<SearchResultBean.ListBean> resultList = new ArrayList<>();
    private FlowLayout fl_hot_word;
    private TextView tv_search_start, tv_history_delete_all;
    private RelativeLayout rl_hot_word_parent;
    private EditText et_input;
    private LinearLayout ll_history_frame;
    private ImageView iv_text_clear;
    private View historyFootView;
    /**
     * Time in milliseconds of the last accepted search-button press; it starts at 0, so the first
     * press always passes the 2000 ms check.
     */
    private long searchTime;
    private SearchHistoryAdapter historyAdapter;
    //  分页列表的适配器
    private SearchResultAdapter resultAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {

        ll_search_default_layout = (LinearLayout) findViewById(R.id.ll_search_default_layout);
        ll_search_result_layout = (LinearLayout) findViewById(R.id.ll_search_result_layout);
        rv_recycler_list = (VerticalRecyclerView) findViewById(R.id.rv_recycler_list);
        fl_hot_word = (FlowLayout) findViewById(R.id.fl_hot_word);
        tv_search_start = (TextView) findViewById(R.id.tv_search_start);
        rl_hot_word_parent = (RelativeLayout) findViewById(R.id.rl_hot_word_parent);
        rv_search_history_list = (VerticalRecyclerView) findViewById(R.id.rv_search_history_list);
        // Footer that holds the delete-all link, shown after the last history row.
        historyFootView = getLayoutInflater().inflate(R.layout.news_search_history_list_footview_layout, null);
        tv_history_delete_all = (TextView) historyFootView.findViewById(R.id.tv_history_delete_all);
        et_input = (EditText) findViewById(R.id.et_input);
        ll_history_frame = (LinearLayout) findViewById(R.id.ll_history_frame);
        iv_text_clear = (ImageView) findViewById(R.id.iv_text_clear);
        // 监听软件盘发送的动作
        et_input.setOnEditorActionListener(this);
        tv_history_delete_all.setOnClickListener(this);
        tv_search_start.setOnClickListener(this);
        iv_text_clear.setOnClickListener(this);

        // 初始化历史搜索列表的适配器
        historyAdapter = new SearchHistoryAdapter(R.layout.news_search_history_list_item, historyList);
        historyAdapter.addFooterView(historyFootView);
        rv_search_history_list.setAdapter(historyAdapter);

        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the empty case resets state; any non-empty text just shows the clear icon.
                if (TextUtils.isEmpty(et_input.getText().toString())) {
                    page = 1;
                    resultList.clear();
                    ll_search_default_layout.setVisibility(View.VISIBLE);
                    ll_search_result_layout.setVisibility(View.GONE);
                    // History is cleared before being requested again because setSearchHistoryList
                    // appends rather than replaces, so skipping this would duplicate rows.
                    historyList.clear();
                    getPresenter().getSearchHistoryData();
                    iv_text_clear.setVisibility(View.GONE);
                } else {
                    iv_text_clear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {

    }


    @Override
    public void initFunction() {
        // 在界面初始化的时候获得搜索历史记录数据
        getPresenter().getSearchHistoryData();

        // 获得搜索热词的数据
        getPresenter().getSearchHotWord();

        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the delete icon inside a row acts; taps elsewhere in the row go to
                // the item click listener below.
                if (view.getId() == R.id.iv_delete) {
                    // 删除单个历史记录条目的操作
                    getPresenter().deleteSearchHistoryData(historyList.get(position));
                }
            }
        });

        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 历史记录点中调转
                et_input.setText(historyList.get(position).getContent());
                // setText already ran the text watcher, which showed the clear icon for the
                // non-empty text, before the search starts.
                startSearch();
            }
        });
    }

    /**
     * 填充热词布局
     */
    private void setFlowLayout(FlowLayout flowLayout, List<SearchHotWordBean.ListBean> hotTag) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);

        // setMargins takes raw pixels: left 30, top 30, right 10, bottom 10 around each chip.
        layoutParams.setMargins(30, 30, 10, 10);
        for (int i = 0; i < hotTag.size(); i++) {
            final TextView textView = new TextView(SearchActivity.this);
            textView.setTag(i);
            textView.setTextSize(15);
            // 填充内容
            textView.setText(hotTag.get(i).getName());

            textView.setPadding(35, 12, 35, 12);
            // The first two words get the highlighted colour and background; with five words,
            // indices 0 and 1 are highlighted and 2 to 4 use the default style.
            if (i < 2) {
                textView.setTextColor(ResHelper.getInstance().getColor(R.color.color_fe8f00));
                textView.setBackgroundResource(R.drawable.news_search_flowlayout_item_hot_background);
            } else {
                textView.setTextColor(ResHelper.getInstance().getColor(R.color.color_333));
                textView.setBackgroundResource(R.drawable.news_search_flowlayout_item_default_background);
            }
            flowLayout.addView(textView, layoutParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The hot-word click is reported before the chip text is copied into the input
                    // and searched.
                    EventStatisticalReportUtil.getInstance().searchHotWorkItemClickEventReport();
                    et_input.setText(textView.getText().toString());
                    startSearch();
                }
            });
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_text_clear:
                // Setting empty text triggers afterTextChanged, which performs the actual reset to
                // the default pane.
                et_input.setText("");
                break;
            case R.id.tv_history_delete_all:
                // 清空历史搜索记录
                getPresenter().searchHistoryDataDeteleAll();
                // The frame is hidden at once whatever the outcome; the list itself is cleared
                // only when searchHistoryDataDeleteAllResult reports success.
                ll_history_frame.setVisibility(View.GONE);
                break;
            case R.id.tv_search_start:
                // 开始搜索
                if (System.currentTimeMillis() - searchTime > 2000) {
                    EventStatisticalReportUtil.getInstance().searchResultShowEventReport();
                    startSearch();
                    // Updated only after an accepted press, so ignored presses do not extend the
                    // window.
                    searchTime = System.currentTimeMillis();
                }

                break;
        }
    }

    /**
     * 开始搜索
     */
    private void startSearch() {
        // 搜索的内容不能为空
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            ToastUtil.showText(SearchActivity.this, ResHelper.getInstance().getString(R.string.news_search_input_tips_text));
        } else {
            // The list is emptied and the page reset before the request, so the page-1 response is
            // appended to an empty list.
            resultList.clear();
            page = 1;
            getPresenter().getSearchResult(et_input.getText().toString(), page);
            // The soft keyboard is hidden so it does not cover the result list.
            DeviceUtils.hideIMM(SearchActivity.this, et_input);
            getPresenter().saveSearchHistoryData(et_input.getText().toString());
            ll_search_default_layout.setVisibility(View.GONE);
            ll_search_result_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置历史记录的数据
     */
    @Override
    public void setSearchHistoryList(List<SearchHistoryBean> list) {
        // A null or empty list leaves the frame visibility as it was.
        if (list != null && list.size() > 0) {
            ll_history_frame.setVisibility(View.VISIBLE);
            historyList.addAll(list);
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加一条历史记录结果
     */
    @Override
    public void saveHistoryDataResult(SearchHistoryBean newHistoryBean) {

        // Keeps query text unique and newest first: with ["a", "b"], saving "b" removes the old
        // "b" and inserts the new one at 0, giving ["b", "a"].
        for (SearchHistoryBean historyBean : historyList) {
            if (historyBean.getContent().equals(newHistoryBean.getContent())) {
                historyList.remove(historyBean);
                // The break stops the for-each right after the removal; iterating on after a
                // removal would throw ConcurrentModificationException.
                break;
            }
        }
        historyList.add(0, newHistoryBean);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * 删除所有历史记录结果
     */
    @Override
    public void searchHistoryDataDeleteAllResult(boolean result) {

        // On false the list and the adapter are left untouched.
        if (result) {
            historyList.clear();
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除单个历史记录结果
     */
    @Override
    public void searchHistoryDeteleResult(SearchHistoryBean deleteSearchHistoryBean) {

        // List.remove matches by equals, so the bean must equal the listed entry; the frame is
        // hidden once the last entry is gone.
        if (deleteSearchHistoryBean != null) {
            historyList.remove(deleteSearchHistoryBean);
            historyAdapter.notifyDataSetChanged();
            if (historyList.size() == 0) {
                ll_history_frame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获得搜索结果
     */
    @Override
    public void getSearchResultSucess(SearchResultBean searchResultBean) {
        // The page count is kept for the load-more decision below and for rebuilding the adapter
        // on event 1004.
        total_page = searchResultBean.getTotal_page();
        // Only the very first response builds the adapter; later responses, including page 1 of a
        // new search, go through the else branch and append.
        if (resultAdapter == null) {
            resultList.addAll(searchResultBean.getLists());
            resultAdapter = new SearchResultAdapter(resultList);
            rv_recycler_list.setAdapter(resultAdapter);
            resultAdapter.setOnLoadMoreListener(this, rv_recycler_list);
            resultAdapter.setOnItemClickListener(this);
        } else {
            resultAdapter.loadMoreComplete();
            resultList.addAll(searchResultBean.getLists());
            resultAdapter.notifyDataSetChanged();
        }

        // Load-more stays on only while pages remain: total 1 turns it off, page 5 of 5 turns it
        // off, and page 2 of 5 turns it on.
        if (total_page == 1) {
            resultAdapter.setEnableLoadMore(false);
        } else if (page == total_page) {
            resultAdapter.setEnableLoadMore(false);
        } else {
            resultAdapter.setEnableLoadMore(true);
        }
    }

    /**
     * 获得搜索结果失败
     */
    @Override
    public void getSearchResultFaild(String message) {

        ToastUtil.showText(SearchActivity.this, message);
        // The failed page is asked for again once the load-more row is tapped.
        page--;
        if (resultAdapter != null) {
            resultAdapter.loadMoreFail();
        }
    }

    /**
     * 获得搜索热词数据
     */
    @Override
    public void getSearchHotWordSucess(SearchHotWordBean searchHotWordBean) {

        // A null bean hides both the chip layout and its parent section.
        if (searchHotWordBean == null) {
            fl_hot_word.setVisibility(View.GONE);
            rl_hot_word_parent.setVisibility(View.GONE);
        } else {
            setFlowLayout(fl_hot_word, searchHotWordBean.getLists());
        }
    }

    /**
     * 获得搜索热词数据失败
     */
    @Override
    public void getSearchHotWordFild(String message) {

        // On failure the hot-word section is hidden rather than left empty.
        fl_hot_word.setVisibility(View.GONE);
        rl_hot_word_parent.setVisibility(View.GONE);
    }

    /**
     * 解决实现软键盘搜索动作
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // Only the IME search action is consumed; returning false for any other action leaves it
        // to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            startSearch();
            handled = true;
        }
        return handled;
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {

        // The page is raised before the request; getSearchResultFaild lowers it again if the
        // request fails.
        page++;
        getPresenter().getSearchResult(et_input.getText().toString(), page);
    }

    /**
     * 搜索列表item的点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Opening a detail needs a logged-in user; otherwise the login screen opens instead.
        if (checkLogin()) {
            Bundle bundle = new Bundle();
            // The detail URL carries the item's cid and id as query parameters, e.g. cid 7 and id
            // 42 give "?cid=7&id=42" after the base URL.
            bundle.putString("url", BaseParameter.NEWS_DETAIL_H5_WEB_URL + "?cid=" + resultList.get(position).getCid() + "&id=" + resultList.get(position).getId());
            DetailWebActivity.openWebView(this, bundle);
        } else {
            ActivityUtils.launchActivity(this, LoginActivity.class);
        }
    }

    /**
     * 接收事件消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only event type 1004 is acted on; any other type is ignored.
        switch (event.getEventType()) {
            case 1004: //  重建结果列表的适配器
                // The adapter is rebuilt over the same resultList only if one already exists, with
                // load-more on while pages remain.
                if (resultAdapter != null && rv_recycler_list != null) {
                    resultAdapter = new SearchResultAdapter(resultList);
                    rv_recycler_list.setAdapter(resultAdapter);
                    resultAdapter.setOnLoadMoreListener(this, rv_recycler_list);
                    resultAdapter.setEnableLoadMore(page < total_page);
                    resultAdapter.setOnItemClickListener(this);
                }
                break;
        }
    }

}
