/*
 * Shows one news channel as a scrolling list that pages through the server's results. The channel
 * tab comes from the fragment arguments. When the user is logged in, the high-price list is
 * fetched first, and either of its callbacks then requests the news page. When logged out, the
 * stored high-price data is cleared and news is requested at once. Pull-to-refresh and the
 * adapter's load-more both advance the shared page counter. The success callback wraps that
 * counter back to zero at the last page, so paging cycles instead of ending. Refresh results
 * replace the list and briefly slide in an alert, while load-more results are appended.
 */
package com.sy.shanyue.app.news.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityUtils;
import com.baseframe.util.res.ResHelper;
import com.baseframe.widget.VerticalRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseFragment;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.base.bean.InformationFlowBaseBean;
import com.sy.shanyue.app.base.bean.NewsListBean;
import com.sy.shanyue.app.base.bean.NewsOrVideoListBaseBean;
import com.sy.shanyue.app.login.view.LoginActivity;
import com.sy.shanyue.app.news.adapter.NewsListAdapter;
import com.sy.shanyue.app.news.bean.ChannelTabBean;
import com.sy.shanyue.app.news.contract.NewsListContract;
import com.sy.shanyue.app.news.presenter.NewsListPresenter;
import com.sy.shanyue.app.util.AddHeightPriceUtil;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.util.youmeng.EventStatisticalReportUtil;
import com.sy.shanyue.app.web.view.DetailWebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Des 新闻中心列表
 */
@Presenter(NewsListPresenter.class)
public class NewsListFragment extends BaseFragment<NewsListContract.INewsListlPresenter>
        implements NewsListContract.INewsListlView, BaseQuickAdapter.OnItemClickListener{

    /**
     * Backs every adapter this fragment creates; each rebuild wraps this same list, so the items
     * survive when the adapter is replaced.
     */
    private List<InformationFlowBaseBean> newsListBeans = new ArrayList<>();
    private NewsListAdapter newsListAdapter;
    private VerticalRecyclerView rv_recycler_list;
    private SmartRefreshLayout prl_refresh_Layout;
    private TextView tv_refresh_alert;
    /**
     * Set true by pull-to-refresh and false by load-more; the success callback reads it to choose
     * between replacing the list and appending to it.
     */
    private boolean isRefresh = false;
    /**
     * The channel tab from the arguments; its cid selects the feed, and cid -1 marks the channel
     * whose page position is saved in preferences.
     */
    private ChannelTabBean.TabBean bean;
    /**
     * Slide-in and slide-out for the refresh alert; the end of the slide-in schedules the
     * slide-out.
     */
    private Animation in;
    private Animation out;

    @Override
    public int getLayoutViewId() {
        return R.layout.news_list_fragment;
    }

    @Override
    public void initData() {
        // initView reads this tab's cid, so this assignment has to happen before initView runs.
        bean = (ChannelTabBean.TabBean) getArguments().getSerializable("tabBean");
        // Logged-in users fetch the high-price list first; its success and failure callbacks both
        // go on to request the news page.
        if(checkLogin()){
            getPresenter().getHeightPriceList();
        }else {
            // Logged-out users get no high-price data, so the saved JSON and the helper's cached
            // state are cleared before news is loaded directly.
            PreferencesUtil.getInstance().saveHeightPriceListJson("");
            AddHeightPriceUtil.getInstance().setNull();
            getPresenter().getNewsList(bean.getCid(), page);
        }

    }

    @Override
    public void initView() {
        // The cid -1 channel loads without the loading indicator.
        if(bean.getCid() != -1){
            showLoading();
        }
        rv_recycler_list = (VerticalRecyclerView) rootView.findViewById(R.id.rv_recycler_list);
        prl_refresh_Layout = (SmartRefreshLayout) rootView.findViewById(R.id.prl_refresh_Layout);
        tv_refresh_alert = (TextView) rootView.findViewById(R.id.tv_refresh_alert);

        // Paging is left to the adapter's load-more, so the refresh layout only handles the
        // pull-down.
        prl_refresh_Layout.setEnableLoadMore(false);
        prl_refresh_Layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull advances to the next page rather than reloading the first, and because
                // isRefresh is set, its result replaces the current list instead of being
                // appended.
                isRefresh = true;
                page ++;
                getPresenter().getNewsList(bean.getCid(),page);
            }
        });



    }

    @Override
    public void initFunction() {
        newsListAdapter = new NewsListAdapter(newsListBeans);
        rv_recycler_list.setAdapter(newsListAdapter);
        newsListAdapter.setOnItemClickListener(this);
        // Load-more clears isRefresh so that the next page is appended to the list.
        newsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                page ++;
                getPresenter().getNewsList(bean.getCid(),page);
            }
        },rv_recycler_list);

        in = AnimationUtils.loadAnimation(mContext, R.anim.push_top_in);
        out = AnimationUtils.loadAnimation(mContext, R.anim.push_top_out);

        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The alert stays up for 1000 ms after sliding in. Timer runs the task off the
                // main thread, so the slide-out is posted back to the UI thread; mContext must be
                // an Activity. The timer ends its thread once its one task has run.
                final Timer timer = new Timer();
                TimerTask task = new TimerTask() {

                    @Override
                    public void run() {
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_refresh_alert.startAnimation(out);
                            }
                        });
                        timer.cancel();
                    }
                };
                timer.schedule(task, 1000);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv_refresh_alert.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // For cid -1, paging resumes one past the page saved by the last successful load; for
        // example, a saved 3 sets page to 4.
        if(bean.getCid() == -1){
            page = PreferencesUtil.getInstance().getNewsLIstPageNumber()+1;
        }

        // Posts event 1027 while scrolling: isShow is false when a drag starts and true when
        // scrolling stops, and the settling state posts a bundle with no isShow key.
        rv_recycler_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Bundle bundle = new Bundle();
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    bundle.putBoolean("isShow",false);
                }else if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    bundle.putBoolean("isShow",true);
                }
                EventBus.getDefault().post(new MessageEvent(1027,bundle));

            }

        });

    }



    @Override
    public void getNewsListSucess(NewsOrVideoListBaseBean<NewsListBean.ListBean> bean) {
        // Only a pull-to-refresh result clears the list and shows the alert; the alert is skipped
        // if the adapter has not been built yet.
        if(isRefresh){//刷新
            if(newsListAdapter != null){
                tv_refresh_alert.startAnimation(in);
                tv_refresh_alert.setVisibility(View.VISIBLE);
            }
            newsListBeans.clear();
        }
        // The parameter named bean is the response and shadows the tab field, so the tab is
        // reached through this.bean below. Reaching the last page resets page to 0, so the next
        // increment asks for page 1 again; for example, with total_page 5, page 5 becomes 0 and
        // the next request is for page 1.
        pageCount = bean.getTotal_page();
        if(page >= pageCount){
            page = 0;
        }
        // Saves the possibly wrapped page so initFunction can resume from it on a later start.
        if(this.bean.getCid() == -1){
            PreferencesUtil.getInstance().saveNewsListPageNumber(page);
        }
        newsListBeans.addAll(bean.getLists());
        // Both the pull-down spinner and the load-more spinner are stopped, whichever one started
        // the request.
        prl_refresh_Layout.finishRefresh();
        newsListAdapter.loadMoreComplete();
        newsListAdapter.setNewData(newsListBeans);
        closeLoading();
    }

    @Override
    public void getNewsListFaild(String errorMsg) {
        closeLoading();
        // The failed page is asked for again by the next refresh or load-more.
        page --;
        prl_refresh_Layout.finishRefresh();
        newsListAdapter.loadMoreComplete();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Logged-out users are sent to the login screen instead of the article.
        if (!checkLogin()) {
            ActivityUtils.launchActivity(mContext, LoginActivity.class);
        } else {
            EventStatisticalReportUtil.getInstance().newsListItemClickEventReport(String.valueOf(this.bean.getCid()));
            // Only NewsListBean.ListBean items open a page; a click on any other item type does
            // nothing.
            if(newsListBeans.get(position) instanceof NewsListBean.ListBean){
                NewsListBean.ListBean bean = (NewsListBean.ListBean) newsListBeans.get(position);
                // An item missing its id or its first picture gets an error toast instead of
                // opening.
                if(!TextUtils.isEmpty(newsListBeans.get(position).getId())
                        && !TextUtils.isEmpty(newsListBeans.get(position).getLitpic1())) {
                    Bundle bundle = new Bundle();
                    // isHeightPrice 1 picks the high-price H5 page; both addresses take the same
                    // query, so cid 3 and id 42 give ?cid=3&id=42.
                    if(bean.getIsHeightPrice() == 1){
                        bundle.putString("url", BaseParameter.HEIGHT_PRICE_NEWS_H5_WEB_URL + "?cid=" + bean.getCid() + "&id=" + bean.getId());
                    }else {
                        bundle.putString("url", BaseParameter.NEWS_DETAIL_H5_WEB_URL + "?cid=" + bean.getCid() + "&id=" + bean.getId());
                    }
                    DetailWebActivity.openWebView(mContext, bundle);
                }else {
                    ToastUtil.showText(mContext,ResHelper.getInstance().getString(R.string.news_init_error_tips_text));
                }
            }

        }
    }

    @Override
    public void getHeightPriceListSucess() {
        // Whether or not the high-price list loaded, the news list is requested next for the
        // current page number.
        getPresenter().getNewsList(bean.getCid(),page);
    }

    @Override
    public void getHeightPriceListFaild(String message) {
        getPresenter().getNewsList(bean.getCid(),page);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On the first attach the views do not exist yet, so this is skipped; on a later
        // re-attach, the adapter is rebuilt over the same list with the same click and load-more
        // handlers.
        if(newsListAdapter != null && rv_recycler_list != null){
            newsListAdapter = new NewsListAdapter(newsListBeans);
            rv_recycler_list.setAdapter(newsListAdapter);
            newsListAdapter.setOnItemClickListener(this);
            newsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    isRefresh = false;
                    page ++;
                    getPresenter().getNewsList(bean.getCid(),page);
                }
            },rv_recycler_list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getEventType()) {
            // Event 1004 rebuilds the adapter over the existing list so the current items are
            // bound again.
            case 1004://通知刷新列表
                if(newsListAdapter != null && rv_recycler_list != null){
                    newsListAdapter = new NewsListAdapter(newsListBeans);
                    rv_recycler_list.setAdapter(newsListAdapter);
                    newsListAdapter.setOnItemClickListener(this);
                    newsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            isRefresh = false;
                            page ++;
                            getPresenter().getNewsList(bean.getCid(),page);
                        }
                    },rv_recycler_list);
                }
                break;
            case 1020://有高价列表数据，更新列表数据
                // Event 1020 rebuilds the adapter only when the list holds three or more items.
                if(newsListBeans.size() > 2){
                    newsListAdapter = new NewsListAdapter(newsListBeans);
                    rv_recycler_list.setAdapter(newsListAdapter);
                    newsListAdapter.setOnItemClickListener(this);
                    newsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            isRefresh = false;
                            page ++;
                            getPresenter().getNewsList(bean.getCid(),page);
                        }
                    },rv_recycler_list);
                }
                break;
            default:
                break;
        }
    }

}
