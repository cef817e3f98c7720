/*
 * Top news screen that shows the user's channel tabs as a grid of names above a pager of child
 * fragments. initFunction asks the presenter for the tab list, and the success callback builds one
 * child fragment and one name per tab, so a grid position and a page index always match. Grid
 * clicks switch the page and move the highlight, whose current views are held in tabTv and rl.
 * Event bus messages toggle or refresh the floating activity button, reload tabs, jump to a page
 * or show a short loading state, and one Timer runs the delayed tasks until onDestroy cancels it.
 */
package com.sy.shanyue.app.news.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.DeviceUtils;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityUtils;
import com.baseframe.util.imageloader.GlideHelper;
import com.baseframe.util.res.ResHelper;
import com.baseframe.widget.MyViewPager;
import com.google.gson.Gson;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseFragment;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.login.view.LoginActivity;
import com.sy.shanyue.app.my.bean.ConfigInfoBean;
import com.sy.shanyue.app.my.view.MyCollectActivity;
import com.sy.shanyue.app.news.adapter.NewsFragmentAdapter;
import com.sy.shanyue.app.news.adapter.NewsTabGridAdapter;
import com.sy.shanyue.app.news.bean.ChannelTabBean;
import com.sy.shanyue.app.news.contract.NewsContract;
import com.sy.shanyue.app.news.contract.NewsTabSetBgContract;
import com.sy.shanyue.app.news.presenter.NewsPresenter;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.util.youmeng.EventStatisticalReportUtil;
import com.sy.shanyue.app.video.view.VideoListFragment;
import com.sy.shanyue.app.web.view.WebActivity;
import com.sy.shanyue.app.widget.news.PublicAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Presenter(NewsPresenter.class)
public class NewsFragment extends BaseFragment<NewsContract.INewsPresenter> implements NewsContract.INewsView, View.OnClickListener, AdapterView.OnItemClickListener, NewsTabSetBgContract {

    private GridView gv_tab_layout;
    private MyViewPager vp_view_pager;
    private NewsFragmentAdapter adapter;
    /**
     * Tab beans in page order: index i here is page i in the pager and cell i in the grid.
     */
    private List<ChannelTabBean.TabBean> newsListTypeBeans = new ArrayList<>();
    private NewsTabGridAdapter tabGridAdapter;
    /**
     * Tab names in the same order as newsListTypeBeans, used as the grid adapter's data.
     */
    private List<String> tabNameList = new ArrayList<>();
    private TextView tv_search_input, tv_upload, my_collection, my_upload;
    private ImageView iv_feedback, iv_gold, iv_activity_btn;
    /**
     * Text and background of the tab cell that is currently highlighted; set on a grid click or
     * through setTextViewBg, and reset before the next cell is highlighted.
     */
    private TextView tabTv;
    private RelativeLayout rl;
    public static boolean isLaHeiGaoJia = false;
    /**
     * Last button config accepted by getSuspendBtnStateSucess; the activity button's click reads
     * its H5 url from here.
     */
    private ConfigInfoBean.MainActivityInfo bean;
    /**
     * Whether the activity button is in its shown position, so the event handler runs a slide
     * animation only when that state changes.
     */
    private boolean isShow = true;
    /**
     * Runs the delayed tasks below; cancelled when the fragment is destroyed.
     */
    private Timer timer = new Timer();

    @Override
    public int getLayoutViewId() {
        return R.layout.news_fragment;
    }

    @Override
    public void initData() {
        // After a 3000 ms delay, a logged-in user's cached config JSON, if it is non-empty, is
        // parsed and passed to getSuspendBtnStateSucess, so the button and dialog can appear
        // without a network call.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own thread, so the view work is posted to the UI
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (checkLogin()) {
                            if (!TextUtils.isEmpty(PreferencesUtil.getInstance().getConfigInfoDetail())) {
                                Gson gson = new Gson();
                                ConfigInfoBean bean = gson.fromJson(PreferencesUtil.getInstance().getConfigInfoDetail(), ConfigInfoBean.class);
                                // The lists1 part of the stored ConfigInfoBean is the
                                // MainActivityInfo that the success handler expects.
                                getSuspendBtnStateSucess(bean.getLists1());
                            }
                        }
                    }
                });
            }
        }, 3000);
    }

    @Override
    public void initView() {
        gv_tab_layout = (GridView) rootView.findViewById(R.id.gv_tab_layout);
        vp_view_pager = (MyViewPager) rootView.findViewById(R.id.vp_view_pager);
        tv_search_input = (TextView) rootView.findViewById(R.id.tv_search_input);
        iv_feedback = (ImageView) rootView.findViewById(R.id.iv_feedback);
        iv_gold = (ImageView) rootView.findViewById(R.id.iv_gold);
        iv_activity_btn = (ImageView) rootView.findViewById(R.id.iv_activity_btn);


        tv_upload = (TextView) rootView.findViewById(R.id.tv_upload);
        my_collection = (TextView) rootView.findViewById(R.id.my_collection);
        my_upload = (TextView) rootView.findViewById(R.id.my_upload);


        iv_activity_btn.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
        my_collection.setOnClickListener(this);
        iv_feedback.setOnClickListener(this);
        tv_search_input.setOnClickListener(this);
        my_upload.setOnClickListener(this);
        gv_tab_layout.setOnItemClickListener(this);
    }


    @Override
    public void initFunction() {
        // Tabs arrive later in getNewsTabListSucess, which is where the pager adapter gets set.
        getPresenter().getUserTabList();
        // Keeps up to 20 pages on each side of the current one alive, so switching among up to 41
        // tabs does not recreate their fragments.
        vp_view_pager.setOffscreenPageLimit(20);

        vp_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Reports the selected tab's cid for statistics; the checks and the catch keep
                    // an out-of-range position or a null entry from crashing the pager.
                    if (newsListTypeBeans != null && newsListTypeBeans.size() > 0 && newsListTypeBeans.get(position) != null) {
                        ChannelTabBean.TabBean bean = newsListTypeBeans.get(position);
                        EventStatisticalReportUtil.getInstance().newsTabSelectedEventReport(String.valueOf(bean.getCid()));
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

    @Override
    public void getNewsTabListSucess(List<ChannelTabBean.TabBean> selectedList) {
        // Both lists are cleared first because this runs again whenever tabs are reloaded and a
        // new adapter replaces the old one, so earlier tabs are not added twice.
        newsListTypeBeans.clear();
        tabNameList.clear();

        newsListTypeBeans.addAll(selectedList);
        adapter = new NewsFragmentAdapter(getChildFragmentManager());
        for (int i = 0; i < newsListTypeBeans.size(); i++) {
            // The cid picks the fragment type: 46 gets NewsListHeightPriceFragment, 45 gets
            // VideoListFragment and any other value gets NewsListFragment. For example, cids [3,
            // 45, 46] give a news list, a video list and a HeightPrice list, each receiving its
            // TabBean under "tabBean".
            if (newsListTypeBeans.get(i).getCid() == 46) {
                NewsListHeightPriceFragment newsListHeightPriceFragment = new NewsListHeightPriceFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tabBean", newsListTypeBeans.get(i));
                newsListHeightPriceFragment.setArguments(bundle);
                adapter.addFragment(newsListHeightPriceFragment, newsListTypeBeans.get(i).getName());
                tabNameList.add(newsListTypeBeans.get(i).getName());
            } else if (newsListTypeBeans.get(i).getCid() == 45) {
                VideoListFragment fragment = new VideoListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tabBean", newsListTypeBeans.get(i));
                fragment.setArguments(bundle);
                adapter.addFragment(fragment, newsListTypeBeans.get(i).getName());
                tabNameList.add(newsListTypeBeans.get(i).getName());
            } else {
                NewsListFragment fragment = new NewsListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("tabBean", newsListTypeBeans.get(i));
                fragment.setArguments(bundle);
                adapter.addFragment(fragment, newsListTypeBeans.get(i).getName());
                tabNameList.add(newsListTypeBeans.get(i).getName());
            }
        }
        vp_view_pager.setAdapter(adapter);
        vp_view_pager.setCurrentItem(0);
        vp_view_pager.setCanScrollble(false);
        //设置适配器
        tabGridAdapter = new NewsTabGridAdapter(getActivity(), tabNameList, this);
        gv_tab_layout.setAdapter(tabGridAdapter);
    }

    @Override
    public void getNewsTabListFaild() {
        ToastUtil.showText(mContext, ResHelper.getInstance().getString(R.string.get_tab_error_text));
    }

    @Override
    public void getSuspendBtnStateSucess(ConfigInfoBean.MainActivityInfo bean) {
        // A null bean is ignored and leaves the stored bean and the button as they were.
        if (bean != null) {
            this.bean = bean;
            // An isopen of 1 shows the button and loads its image from h5_litpic; any other value
            // hides it.
            if (bean.getIsopen() == 1) {
                iv_activity_btn.setVisibility(View.VISIBLE);
                GlideHelper.getInstance().LoadImage(mContext, bean.getH5_litpic(), iv_activity_btn);
            } else {
                iv_activity_btn.setVisibility(View.GONE);
            }
            // A ggisopen of 1 opens a PublicAlertDialog on every call, so the delayed cached path
            // and a fresh fetch can each show one.
            if (bean.getGgisopen() == 1) {

                PublicAlertDialog publicAlertDialog = new PublicAlertDialog(mContext, bean);
                publicAlertDialog.show();
            }
        }
    }

    @Override
    public void getSuspendBtnStateFaild(String msg) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The bundle's isShow flag picks the direction, and the isShow field guard means repeated
        // show or hide messages animate only once.
        if (event.getEventType() == 1027) {
            if (event.getBundle().getBoolean("isShow")) {
                if (isShow == false) {
                    isShow = true;
                    showActivityBtn();
                }
            } else {
                if (isShow == true) {
                    isShow = false;
                    hideActivityBtn();
                }
            }

        } else if (event.getEventType() == 1002) {
            // Requests the tab list again, and its success rebuilds the pager and the grid; the
            // page listener is installed again as well.
            initFunction();
        } else if (event.getEventType() == 1001) {
            // Emptying the cached config JSON means the delayed task in initData, if it has not
            // run yet, finds nothing to show from the old cache.
            PreferencesUtil.getInstance().setConfigInfoDetail("");
            initFunction();
            getPresenter().getSuspendBtnState();
        } else if (event.getEventType() == 1010) {
            vp_view_pager.setCurrentItem(event.getBundle().getInt("position"));
        } else if (event.getEventType() == 1032) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Loading shows at once, and closeLoading is scheduled 2000 ms later on the
                    // shared timer.
                    showLoading();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            closeLoading();
                        }
                    };
                    timer.schedule(task, 2000);
                }
            });
        }
    }

    private void hideActivityBtn() {
        // Slides the button 40 dp to the right of its own position over 500 ms, and fillAfter
        // keeps it there until showActivityBtn slides it back.
        Animation mHiddenAction = new TranslateAnimation(0.0f, DeviceUtils.dip2px(mContext, 40), 0.0f, 0.0f);
        mHiddenAction.setDuration(500);
        mHiddenAction.setRepeatCount(0);
        mHiddenAction.setFillAfter(true);
        iv_activity_btn.startAnimation(mHiddenAction);
    }

    private void showActivityBtn() {
        // Reverse of hideActivityBtn: the button starts 40 dp to the right and returns to its
        // original place over 800 ms.
        Animation mShowAction = new TranslateAnimation(DeviceUtils.dip2px(mContext, 40), 0.0f, 0.0f, 0.0f);
        mShowAction.setDuration(800);
        mShowAction.setRepeatCount(0);
        mShowAction.setFillAfter(true);
        iv_activity_btn.startAnimation(mShowAction);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_collection:
                if (checkLogin()) {
                    ActivityUtils.launchActivity(mContext, MyCollectActivity.class);
                } else {
                    ActivityUtils.launchActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.iv_feedback:
                Bundle feedbackBundle = new Bundle();
                feedbackBundle.putString("url", BaseParameter.HELPER_OR_FEEDBACK_URL);
                WebActivity.openWebView(mContext, feedbackBundle);
                break;
            case R.id.tv_search_input:
                EventStatisticalReportUtil.getInstance().newsSearchButtonClickEventReport();
                ActivityUtils.launchActivity(mContext, SearchActivity.class);
                break;
            case R.id.iv_activity_btn:
                // Opening the activity page needs login; the url comes from the stored bean and
                // goes through initWebUrl.
                if (!checkLogin()) {
                    ActivityUtils.launchActivity(mContext, LoginActivity.class);
                } else {
                    EventStatisticalReportUtil.getInstance().mainActivityBtnClickReport("3");
                    Bundle activityBundle = new Bundle();
                    activityBundle.putString("url", initWebUrl(bean.getH5_url()));
                    WebActivity.openWebView(mContext, activityBundle);
                }
                break;
            case R.id.tv_upload:
                if (checkLogin()) {
                    Bundle uploadBundle = new Bundle();
                    uploadBundle.putString("url", initWebUrl(BaseParameter.USER_UPLOAD_NEWS_URL));
                    WebActivity.openWebView(mContext, uploadBundle);
                } else {
                    ActivityUtils.launchActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.my_upload:
                if (checkLogin()) {
                    Bundle uploadBundle = new Bundle();
                    uploadBundle.putString("url", initWebUrl(BaseParameter.USER_UPLOAD_LIST_NEWS_URL));
                    WebActivity.openWebView(mContext, uploadBundle);
                } else {
                    ActivityUtils.launchActivity(mContext, LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView tv = (TextView) view.findViewById(R.id.tv_tab_name);
        // Only the tab labelled "高价" needs login before it can be selected; a logged-out tap on it
        // opens LoginActivity and leaves the selection unchanged.
        if (tv.getText().toString().equals("高价") && !checkLogin()) {
            ActivityUtils.launchActivity(mContext, LoginActivity.class);
        } else {
            // The old highlight is cleared, with the text back to color_333 and a fully
            // transparent background, before the clicked cell is highlighted.
            if (tabTv != null) {
                tabTv.setTextColor(getResources().getColor(R.color.color_333));
            }
            if (rl != null) {
                rl.setBackgroundColor(Color.argb(0, 0, 0, 0));
            }
            vp_view_pager.setCurrentItem(position);
            TextView textView = (TextView) view.findViewById(R.id.tv_tab_name);
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl);
            rl.setBackgroundResource(R.drawable.news_tab_bg);
            textView.setTextColor(getResources().getColor(R.color.color_ffffff));
            // The clicked cell's views become the current highlight, which the next click clears.
            tabTv = textView;
            this.rl = rl;
        }
    }

    /**
     * NewsTabSetBgContract callback that records a cell's views as the current highlight without
     * changing colors, so the next grid click resets them.
     */
    @Override
    public void setTextViewBg(TextView tv, RelativeLayout rl) {
        this.tabTv = tv;
        this.rl = rl;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the shared timer stops pending delayed tasks, such as the 3000 ms config
        // check, from running after the fragment is gone; a cancelled Timer cannot schedule again.
        timer.cancel();
    }
}
