/*
 * Runs MainActivity with its tabs against the test server and checks the web page inside the my
 * tab, plus a bridge call that switches the news tab's channel. openMain() logs in and builds the
 * activity through setup, and closeMain() takes it down after each test. tab() finds a fragment by
 * type among those the fragment manager holds. Loaded urls and javascript calls are read from
 * RecordingWebView on the fragment's inner WebView.
 */
package com.sy.shanyue.app.web;

import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.baseframe.event.MessageEvent;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.launch.view.MainActivity;
import com.sy.shanyue.app.my.view.MyFragment;
import com.sy.shanyue.app.news.view.NewsFragment;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.web.view.WebActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The main screen's web parts: the my tab's page, and a page's jump to a news channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class MainTabsTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openMain() {
        loginAs("13800138000");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** The main screen and its tabs stop listening for the app's events. */
    @After
    public void closeMain() {
        // Runs the lifecycle in order down to destroy; left alive, this activity would still
        // receive events posted in the next test.
        controller.pause().stop().destroy();
    }

    @SuppressWarnings("unchecked")
    private <F extends Fragment> F tab(Class<F> type) {
        // Only fragments already added are listed, so call this after the tab has been shown; a
        // missing type fails the test with its class name.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (F) f;
        }
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void theMyTabLoadsItsPageAndShowsTheUserWhenShownAndAfterAProfileChange() throws InterruptedException {
        main.findViewById(R.id.ll_my_btn).performClick();
        // Showing the tab loads its page through posted work, so run the main looper before
        // reading the loaded urls.
        ShadowLooper.idleMainLooper();
        List<String> loaded = RecordingWebView.of(tab(MyFragment.class).wv_web_view).loaded;
        String showNew = "javascript:showNew('" + PreferencesUtil.getInstance().getToken() + "')";
        // Exactly two urls are expected: the page with its parameters, then showNew with the saved
        // token.
        assertEquals(2, loaded.size());
        assertTrue(loaded.get(0), loaded.get(0).startsWith(BaseParameter.MY_H5_WEB_URL + "?platform_type=1&"));
        assertEquals(showNew, loaded.get(1));

        Thread.sleep(2100); // the page is refreshed at most every 2 s of wall-clock time
        // Event 1006 refreshes the tab. With more than 2 s elapsed, it adds one more showNew call,
        // giving a size of 3.
        EventBus.getDefault().post(new MessageEvent(1006));
        assertEquals(3, loaded.size());
        assertEquals(showNew, loaded.get(2));
    }

    @Test
    public void aReloadAskedOnTheMyTabsBridgeThreadReloadsItsPage() throws InterruptedException {
        main.findViewById(R.id.ll_my_btn).performClick();
        ShadowLooper.idleMainLooper();
        RecordingWebView web = RecordingWebView.of(tab(MyFragment.class).wv_web_view);
        // Same check as in BridgeTest, but on the fragment's page: the reload must reach the main
        // looper to avoid RecordingWebView's off-thread exception.
        Thread bridgeThread = new Thread(() -> web.bridge().startNativeFunction("{\"id\":130}"));
        bridgeThread.start();
        bridgeThread.join();
        ShadowLooper.idleMainLooper();
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void aPagesChannelJumpShowsThatNewsChannel() {
        final ViewPager channels = tab(NewsFragment.class).rootView.findViewById(R.id.vp_view_pager);
        // The channel adapter is filled from the server, and position 2 must exist before the
        // jump, so wait for more than two pages.
        idleUntil(() -> channels.getAdapter() != null && channels.getAdapter().getCount() > 2);
        main.findViewById(R.id.ll_my_btn).performClick();
        WebActivity page = WebActivityTest.open(BaseParameter.MY_H5_WEB_URL);

        // Bridge id 121 with listType 1 and position 2 must close the page, set the main pager to
        // item 0 and move the news pager to item 2.
        RecordingWebView.of(page.wv_web_view).bridge().startNativeFunction("{\"id\":121,\"jumpListBean\":{\"listType\":1,\"position\":2}}");
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_viewpager)).getCurrentItem());
        assertEquals(2, channels.getCurrentItem());
    }
}
