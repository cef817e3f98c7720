/*
 * Shows one channel's videos in a recycler view, pages through the presenter's results, and opens
 * a clicked video in a web detail screen. The channel tab comes from the fragment arguments, and
 * its cid goes with every list request. Pull-to-refresh and the adapter's load-more both advance
 * the shared page counter and call getVideoList. getVideoListSucess or getVideoListFaild then
 * settles the page, the list and the refresh state. After a successful refresh a banner slides in
 * and the animation listeners hide it again.
 */
package com.sy.shanyue.app.video.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.sy.shanyue.app.base.bean.NewsOrVideoListBaseBean;
import com.sy.shanyue.app.base.bean.VideoListBean;
import com.sy.shanyue.app.login.view.LoginActivity;
import com.sy.shanyue.app.news.bean.ChannelTabBean;
import com.sy.shanyue.app.util.youmeng.EventStatisticalReportUtil;
import com.sy.shanyue.app.video.adapter.VideoListAdapter;
import com.sy.shanyue.app.video.contract.VideoListContract;
import com.sy.shanyue.app.video.presenter.VideoListPresenter;
import com.sy.shanyue.app.web.view.DetailWebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc:视频列表
 */
@Presenter(VideoListPresenter.class)
public class VideoListFragment extends BaseFragment<VideoListContract.IVideoListPresenter> implements
        VideoListContract.IVideoListView, BaseQuickAdapter.OnItemClickListener {

    private VerticalRecyclerView rv_recycler_list;
    private SmartRefreshLayout prl_refresh_Layout;
    private TextView tv_refresh_alert;
    /**
     * Channel tab read from the arguments in initData; its cid is sent with each request, so
     * initData must run before any request is made.
     */
    private ChannelTabBean.TabBean bean;

    /**
     * Backing list shared with every adapter this fragment creates; each response appends to it,
     * or replaces its contents on refresh.
     */
    private List<InformationFlowBaseBean> videoListBeans = new ArrayList<>();
    private VideoListAdapter videoListAdapter;

    private Animation in;
    private Animation out;

    /**
     * Set by whichever trigger made the latest request and read by the success handler, which uses
     * it to decide whether to clear the list and show the banner.
     */
    private boolean isRefresh = false;

    @Override
    public int getLayoutViewId() {
        return R.layout.video_list_fragment;
    }

    @Override
    public void initData() {
        // getArguments() must not be null here, and the tab must be stored under the key tabBean.
        bean = (ChannelTabBean.TabBean) this.getArguments().getSerializable("tabBean");
    }

    @Override
    public void initView() {
        showLoading();
        rv_recycler_list = rootView.findViewById(R.id.rv_recycler_list);
        prl_refresh_Layout = rootView.findViewById(R.id.prl_refresh_Layout);
        tv_refresh_alert = rootView.findViewById(R.id.tv_refresh_alert);

        // Load-more is left to the adapter's listener set in initFunction, so this layout only
        // handles pulling down.
        prl_refresh_Layout.setEnableLoadMore(false);
        prl_refresh_Layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // Refresh asks for the next page, not the first; the success handler then clears
                // the list, so the pulled page replaces what was shown.
                page = page + 1;
                getPresenter().getVideoList(bean.getCid(), page);
            }
        });
    }

    @Override
    public void initFunction() {
        videoListAdapter = new VideoListAdapter(videoListBeans);
        rv_recycler_list.setAdapter(videoListAdapter);
        videoListAdapter.setOnItemClickListener(this);
        // Bound to rv_recycler_list, which initView must already have looked up.
        videoListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                page = page + 1;
                getPresenter().getVideoList(bean.getCid(), page);
            }
        }, rv_recycler_list);

        // The first request uses the page value as it stands, without incrementing it, and with
        // isRefresh still false so the items are appended.
        getPresenter().getVideoList(bean.getCid(), page);

        in = AnimationUtils.loadAnimation(mContext, R.anim.push_top_in);
        out = AnimationUtils.loadAnimation(mContext, R.anim.push_top_out);

        // Shows the banner as the slide-in starts, and once it ends schedules the slide-out, whose
        // listener hides the banner.
        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tv_refresh_alert.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the alert 800 ms after it slides in. Timer runs on its own thread, so the
                // animation is posted back to the UI thread. This requires mContext to be an
                // Activity. The timer ends its thread once its one task has run.
                final Timer timer = new Timer();
                final TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_refresh_alert.startAnimation(out);
                            }
                        });
                        timer.cancel();
                    }
                };
                timer.schedule(task, 800);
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
    }

    @Override
    public void getVideoListSucess(NewsOrVideoListBaseBean<VideoListBean.ListBean> bean) {
        // Clearing only on refresh makes load-more results pile up below the items already shown.
        if (isRefresh) {
            videoListBeans.clear();
        }
        pageCount = bean.getTotal_page();
        // Wraps paging at the last page: with total_page 5 and page 5, page becomes 0, so the next
        // load-more or refresh requests page 1 again.
        if (page >= pageCount) {
            page = 0;
        }
        prl_refresh_Layout.finishRefresh();
        videoListBeans.addAll(bean.getLists());
        videoListAdapter.loadMoreComplete();
        // The adapter is handed the same list it already wraps, after loadMoreComplete has ended
        // its loading footer, so it redraws with the new items.
        videoListAdapter.setNewData(videoListBeans);

        if (isRefresh) {
            tv_refresh_alert.startAnimation(in);
        }
        closeLoading();
    }

    @Override
    public void getVideoListFaild(String errorMsg) {
        closeLoading();
        // The failed page is asked for again by the next refresh or load-more.
        page = page - 1;
        prl_refresh_Layout.finishRefresh();
        videoListAdapter.loadMoreComplete();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Returns on the first attach, before initFunction has created the adapter; on a later
        // attach a fresh adapter is built over the kept list, with the same click and load-more
        // handling.
        if (videoListAdapter == null || rv_recycler_list == null) return;
        videoListAdapter = new VideoListAdapter(videoListBeans);
        rv_recycler_list.setAdapter(videoListAdapter);
        videoListAdapter.setOnItemClickListener(this);
        videoListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isRefresh = false;
                page = page + 1;
                getPresenter().getVideoList(bean.getCid(), page);
            }
        }, rv_recycler_list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Event type 1004 triggers the same adapter rebuild as onAttach; all other event types are
        // ignored. Delivery on the main thread lets it set the adapter directly.
        if (event.getEventType() == 1004) {
            videoListAdapter = new VideoListAdapter(videoListBeans);
            rv_recycler_list.setAdapter(videoListAdapter);
            videoListAdapter.setOnItemClickListener(this);
            videoListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    isRefresh = false;
                    page = page + 1;
                    getPresenter().getVideoList(bean.getCid(), page);
                }
            }, rv_recycler_list);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A user who is not logged in is sent to the login screen and no video opens.
        if (!checkLogin()) {
            ActivityUtils.launchActivity(mContext, LoginActivity.class);
        } else {
            // This reads the channel's cid from the field; the local item variable declared below
            // shadows it only inside the type check.
            EventStatisticalReportUtil.getInstance().videoListItemClickEventReport(String.valueOf(bean
                    .getCid()));
            // Items of any other type do nothing beyond the report above.
            if (videoListBeans.get(position) instanceof VideoListBean.ListBean) {
                VideoListBean.ListBean bean = (VideoListBean.ListBean) videoListBeans.get(position);
                // The detail page needs the video URL, id and cid all non-empty; otherwise a toast
                // is shown instead.
                if (!TextUtils.isEmpty(bean.getVideo_url()) && !TextUtils.isEmpty(bean.getId())
                        && !TextUtils.isEmpty(bean.getCid())) {
                    Bundle videoBundle = new Bundle();
                    // The address is the base detail URL with cid and id appended as query
                    // parameters, for example cid 3 and id 42 give ?cid=3&id=42.
                    videoBundle.putString("url", BaseParameter.VIDEO_DETAIL_H5_WEB_URL + "?cid="
                            + bean.getCid() + "&id=" + bean.getId());
                    DetailWebActivity.openWebView(mContext, videoBundle);
                } else {
                    ToastUtil.showText(mContext, ResHelper.getInstance().getString(R.string
                            .video_init_error_tips_text));
                }
            }
        }
    }
}
