/*
 * Shows the video section as a tab strip over a pager, with one VideoListFragment per channel.
 * initFunction asks the presenter for the tabs. On success the fragment rebuilds the pager
 * adapter, sets the tab mode by tab count, links the tab strip and reports each page selection for
 * statistics. A failed load only shows a toast. The search icon reports a click event and opens
 * SearchActivity. Event types 1001 and 1002 from the event bus both rerun the tab load.
 */
package com.sy.shanyue.app.video.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.androidkun.xtablayout.XTabLayout;
import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityUtils;
import com.baseframe.widget.MyViewPager;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseFragment;
import com.sy.shanyue.app.news.bean.ChannelTabBean;
import com.sy.shanyue.app.news.view.SearchActivity;
import com.sy.shanyue.app.util.youmeng.EventStatisticalReportUtil;
import com.sy.shanyue.app.video.adapter.VideoFragmentAdapter;
import com.sy.shanyue.app.video.contract.VideoContract;
import com.sy.shanyue.app.video.presenter.VideoPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频
 */
@Presenter(VideoPresenter.class)
public class VideoFragment extends BaseFragment<VideoContract.IVideoPresenter> implements VideoContract.IVideoView {

    private XTabLayout tb_table_layout;
    private MyViewPager vp_view_pager;
    private VideoFragmentAdapter adapter;

    private ImageView iv_search;
    /**
     * 返回的tab数据
     */
    private List<ChannelTabBean.TabBean> listTypeBeans = new ArrayList<ChannelTabBean.TabBean>();

    @Override
    public int getLayoutViewId() {
        return R.layout.video_fragment;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        tb_table_layout = rootView.findViewById(R.id.tb_table_layout);
        vp_view_pager = rootView.findViewById(R.id.vp_view_pager);

        iv_search = rootView.findViewById(R.id.iv_search);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //视频页搜索按钮点击事件上传
                EventStatisticalReportUtil.getInstance().videoSearchButtonClickEventReport();
                ActivityUtils.launchActivity(mContext,SearchActivity.class);
            }
        });
    }

    @Override
    public void initFunction() {
        getPresenter().getUserTabList();//获取tab
        if (vp_view_pager != null) {
            // Keeps up to three pages on each side of the current one alive, so nearby channel
            // lists are not recreated on swipes.
            vp_view_pager.setOffscreenPageLimit(3);//设置预加载数量
        }
    }

    @Override
    public void getVideoTabListSucess(List<ChannelTabBean.TabBean> list) {
        // If initView has not found the pager, the loaded tabs are discarded and listTypeBeans
        // keeps its old contents.
        if (vp_view_pager != null) {
            // Clearing before adding keeps a reload from appending the same tabs twice, and keeps
            // page positions matching list indexes.
            listTypeBeans.clear();
            listTypeBeans.addAll(list);
            // A new adapter is built on every successful load, so a reload replaces all channel
            // pages instead of updating them.
            adapter = new VideoFragmentAdapter(getChildFragmentManager());
            for (int i = 0; i < listTypeBeans.size(); i++) {
                VideoListFragment fragment = new VideoListFragment();
                Bundle bundle = new Bundle();
                // Each page receives its TabBean under the key tabBean. With the default tab from
                // VideoModel placed first, page 0 gets cid -1.
                bundle.putSerializable("tabBean", listTypeBeans.get(i));
                fragment.setArguments(bundle);
                adapter.addFragment(fragment, listTypeBeans.get(i).getName());
            }
            vp_view_pager.setAdapter(adapter);
            setTabLayout(vp_view_pager, listTypeBeans.size());
            vp_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        // Page selections are reported by the tab's cid. Any exception during the
                        // report is caught and printed, so paging goes on.
                        if (listTypeBeans != null && listTypeBeans.size() > 0 && listTypeBeans.get(position) != null) {
                            ChannelTabBean.TabBean bean = listTypeBeans.get(position);
                            //视频分类点击事件上传
                            EventStatisticalReportUtil.getInstance().videoTabSelectedEventReport(String.valueOf(bean.getCid()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public void getVideoTabListFaild(String errorMsg) {
        ToastUtil.showText(mContext, getString(R.string.get_tab_error_text));
    }

    /**
     * 为tablayout设置样式
     */
    private void setTabLayout(ViewPager viewPager, int size) {
        // 7 or more tabs: scrollable mode (0), otherwise fixed mode (1)
        if (size >= 7) {
            tb_table_layout.setTabMode(0);
        } else {
            tb_table_layout.setTabMode(1);
        }
        // This is called after setAdapter, so the tab strip is built against the adapter just set
        // on the pager.
        tb_table_layout.setupWithViewPager(viewPager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Both event types rerun initFunction, which requests the tabs again and, on success,
        // rebuilds every page.
        if (event.getEventType() == 1001) {
            initFunction();
        } else if (event.getEventType() == 1002) {
            initFunction();
        }
    }

}
