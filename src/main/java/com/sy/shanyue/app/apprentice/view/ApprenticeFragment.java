package com.sy.shanyue.app.apprentice.view;

import com.androidkun.xtablayout.XTabLayout;
import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.res.ResHelper;
import com.baseframe.widget.MyViewPager;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.apprentice.contract.ApprenticeContract;
import com.sy.shanyue.app.apprentice.presenter.ApprenticePresenter;
import com.sy.shanyue.app.base.BaseFragment;
import com.sy.shanyue.app.news.adapter.NewsFragmentAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab host for the two apprentice pages. The presenter is bound through the annotation, not
 * constructed here.
 */
@Presenter(ApprenticePresenter.class)
public class ApprenticeFragment extends BaseFragment<ApprenticeContract.IApprenticePresenter> implements ApprenticeContract.IApprenticeView {
    private XTabLayout tb_table_layout;
    private MyViewPager vp_view_pager;
    @Override
    public int getLayoutViewId() {
        return R.layout.apprentice_fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        tb_table_layout= (XTabLayout) rootView.findViewById(R.id.tb_table_layout);
        vp_view_pager= (MyViewPager) rootView.findViewById(R.id.vp_view_pager);
    }

    @Override
    public void initFunction() {
        // A limit of 2 keeps both tab pages alive, so switching tabs does not rebuild their web
        // views.
        vp_view_pager.setOffscreenPageLimit(2);
        // The order of the addFragment calls fixes the page indices: the invite page is 0 and the
        // my-friends page is 1. onMessageEvent jumps by these indices.
        NewsFragmentAdapter newsFragmentAdapter = new NewsFragmentAdapter(getChildFragmentManager());
        newsFragmentAdapter.addFragment(new ApprenticeInviteFriendFragment(), ResHelper.getInstance().getString(R.string.apprentice_invite_friend_tab_text));
        newsFragmentAdapter.addFragment(new ApprenticeMyFriendFragment(), ResHelper.getInstance().getString(R.string.apprentice_my_friend_tab_text));
        vp_view_pager.setAdapter(newsFragmentAdapter);
        // Called after setAdapter so the tabs take their titles from the adapter.
        tb_table_layout.setupWithViewPager(vp_view_pager);
    }

    /**
     * Delivered on the main thread because setCurrentItem touches views. Event 1009 selects page 0
     * and 1023 selects page 1. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.getEventType()){
            case 1009:
                vp_view_pager.setCurrentItem(0);
                break;
            case 1023:
                vp_view_pager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
