/*
 * Shows the user's collected items in a MyViewPager inside a BaseActivity bound to
 * MyCollectPresenter. setFragment adds one page, the collected news list, to a MyFragmentAdapter
 * before that adapter is attached to the pager. The page change listener is registered, but every
 * one of its callbacks is empty.
 */
package com.sy.shanyue.app.my.view;

import android.support.v4.view.ViewPager;

import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.res.ResHelper;
import com.baseframe.widget.MyViewPager;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.my.adapter.MyFragmentAdapter;
import com.sy.shanyue.app.my.contract.MyCollectContract;
import com.sy.shanyue.app.my.presenter.MyCollectPresenter;

@Presenter(MyCollectPresenter.class)
public class MyCollectActivity extends BaseActivity<MyCollectContract.IMyCollectPresenter> implements MyCollectContract.IMyCollectView {
    private MyViewPager vp_view_pager;
    @Override
    public int getContentViewId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        vp_view_pager= (MyViewPager) findViewById(R.id.vp_view_pager);
        setTitle(ResHelper.getInstance().getString(R.string.my_collection));
    }

    @Override
    public void initFunction() {
        // Keeps one page on each side of the current page alive. With only the news list page
        // added, this has no visible effect.
        vp_view_pager.setOffscreenPageLimit(1);
        MyFragmentAdapter adapter=new MyFragmentAdapter(getSupportFragmentManager());
        // Pages are added before setAdapter, so the pager sees its page count on the first layout.
        setFragment(adapter);
        vp_view_pager.setAdapter(adapter);
        // Every callback is empty, so switching pages starts no extra work.
        vp_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Adds each page together with its tab title. Another collection page would be added here with
     * its own fragment and title string.
     */
    private void setFragment(MyFragmentAdapter adapter){
        MyCollectNewsListFragment newsListFragment=new MyCollectNewsListFragment();
        adapter.addFragment(newsListFragment, ResHelper.getInstance().getString(R.string.my_my_collect_news_text));
    }
}
