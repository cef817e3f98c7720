/*
 * Shows the ranking screen: a pager whose adapter holds one rank-list fragment for the weekly
 * type, plus a button that leaves the screen. initView looks up the views and wires the button.
 * initFunction then fills the pager, so it depends on vp_view_pager already being set by initView.
 * The fragment learns which ranking to load from a "type" argument written by getFragment.
 */
package com.sy.shanyue.app.my.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.activity.ActivityTaskManager;
import com.baseframe.util.res.ResHelper;
import com.baseframe.widget.MyViewPager;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.my.adapter.MyFragmentAdapter;
import com.sy.shanyue.app.my.contract.RankContract;
import com.sy.shanyue.app.my.presenter.RankPresenter;

import org.greenrobot.eventbus.EventBus;

@Presenter(RankPresenter.class)
public class RankActivity extends BaseActivity<RankContract.IRanklPresenter> implements RankContract.IRanklView,View.OnClickListener{


    private MyViewPager vp_view_pager;
    private TextView tv_get_more_money;

    @Override
    public int getContentViewId() {
        return R.layout.my_rank_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        vp_view_pager = findViewById(R.id.vp_view_pager);
        tv_get_more_money = findViewById(R.id.tv_get_more_money);
        // The button closes this screen, drops MyIncomeActivity from ActivityTaskManager by its
        // class name, and posts a MessageEvent of type 1009 through EventBus to whatever
        // subscribers listen for it.
        tv_get_more_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityTaskManager.getInstance().finisActivity(RankActivity.this);
                ActivityTaskManager.getInstance().removeActivity(MyIncomeActivity.class.getName());
                EventBus.getDefault().post(new MessageEvent(1009));
            }
        });
    }

    @Override
    public void initFunction() {
        setTitle(ResHelper.getInstance().getString(R.string.my_rank_title_text));
        vp_view_pager.setOffscreenPageLimit(2);
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(getFragment(new RankListFragment(),RankListFragment.WEEK_RANK), ResHelper.getInstance().getString(R.string.my_week_rank_text));
        vp_view_pager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Puts the rank type under the "type" key that RankListFragment.initFunction reads back with
     * getInt, and returns the same fragment so it can be built inline.
     */
    private RankListFragment getFragment(RankListFragment fragment,int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
