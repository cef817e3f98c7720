/*
 * Checks ViewPagerFragment's visibility callback inside a real ViewPager. Host gives a
 * FragmentPagerAdapter two fixed Page instances, and each Page logs every value passed to
 * onFragmentVisibleChange. After setup only page 0 may be told it is visible; after moving to page
 * 1, page 0 gets false and page 1 gets true. PagePresenter also records whether its fragment had
 * an activity when initModel ran, checked on the page that is not shown.
 */
package com.baseframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.baseframe.mvp.IBaseMvpView;
import com.baseframe.mvp.factory.Presenter;
import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.base.ViewPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewPagerFragmentTest {

    public static class PagePresenter extends BaseMvpPresenter<IBaseMvpView> {
        boolean activityInInitModel;

        @Override
        public void initModel() {
            // The presenter's view is the Page itself, hence the cast; getActivity() is null when
            // initModel runs before the fragment is attached.
            activityInInitModel = ((Fragment) getView()).getActivity() != null;
        }
    }

    @Presenter(PagePresenter.class)
    public static class Page extends ViewPagerFragment<PagePresenter> implements IBaseMvpView {
        /**
         * Grows with each callback and is never cleared, so the test sees the full history.
         */
        final List<Boolean> changes = new ArrayList<>();

        @Override
        public int getLayoutViewId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void onFragmentVisibleChange(boolean isVisible) {
            changes.add(isVisible);
        }

        @Override
        public void initData() {
        }

        @Override
        public void initView() {
        }

        @Override
        public void initFunction() {
        }
    }

    public static class Host extends FragmentActivity {
        /**
         * Fixed instances let the test read each page's list; getItem hands these back instead of
         * making new ones.
         */
        final Page first = new Page();
        final Page second = new Page();
        ViewPager pager;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pager = new ViewPager(this);
            // FragmentPagerAdapter adds its fragments into the pager by the pager's id, so an id
            // must be set before the adapter.
            pager.setId(android.R.id.list);
            setContentView(pager);
            pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return position == 0 ? first : second;
                }

                @Override
                public int getCount() {
                    return 2;
                }
            });
        }
    }

    @Test
    public void onlyThePageShownIsToldItIsVisible() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Lets posted work, such as the adapter's fragment commits, run before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(true), host.first.changes);
        assertEquals(Collections.emptyList(), host.second.changes);
        // With ViewPager's default offscreen limit of one, page 1 is created at setup although it
        // is not shown.
        assertTrue(host.second.getPresenter().activityInInitModel);

        host.pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 0 keeps its earlier true and gains false.
        assertEquals(Arrays.asList(true, false), host.first.changes);
        assertEquals(Collections.singletonList(true), host.second.changes);
    }
}
