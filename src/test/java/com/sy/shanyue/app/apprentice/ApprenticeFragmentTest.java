/*
 * Adds ApprenticeFragment to a bare AppCompatActivity and checks its two tab titles against string
 * resources. It then checks how the fragment reacts to EventBus events: event 1023 moves the pager
 * to item 1 and loads the friend page URL in that page's WebView, and event 1009 moves it back to
 * item 0. idleFor advances the main looper's clock so delayed work runs between steps.
 */
package com.sy.shanyue.app.apprentice;

import static com.sy.shanyue.app.AppTestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.androidkun.xtablayout.XTabLayout;
import com.baseframe.event.MessageEvent;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.apprentice.view.ApprenticeFragment;
import com.sy.shanyue.app.apprentice.view.ApprenticeMyFriendFragment;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.news.adapter.NewsFragmentAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The apprentice tab host. Nothing in the app shows it yet, so a plain screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApprenticeFragmentTest {

    @Test
    public void twoTabsAnd1023ShowsMyFriendsAnd1009TheInvitePage() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ApprenticeFragment host = new ApprenticeFragment();
        // commitNow adds the fragment at once, so rootView is set when it is read below.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        // 100 ms of looper time lets delayed setup work run.
        idleFor(100);
        XTabLayout tabs = host.rootView.findViewById(R.id.tb_table_layout);
        ViewPager pager = host.rootView.findViewById(R.id.vp_view_pager);
        assertEquals(2, tabs.getTabCount());
        assertEquals(screen.getString(R.string.apprentice_invite_friend_tab_text), tabs.getTabAt(0).getText().toString());
        assertEquals(screen.getString(R.string.apprentice_my_friend_tab_text), tabs.getTabAt(1).getText().toString());

        EventBus.getDefault().post(new MessageEvent(1023));
        idleFor(100);
        assertEquals(1, pager.getCurrentItem());
        // The fragment is taken from the adapter to reach its web view.
        ApprenticeMyFriendFragment friends = (ApprenticeMyFriendFragment) ((NewsFragmentAdapter) pager.getAdapter()).getItem(1);
        // The WebView is child 0 of wv_web_view.
        String url = shadowOf((WebView) friends.wv_web_view.getChildAt(0)).getLastLoadedUrl();
        // The trailing "&" after platform_type=1 requires more parameters to follow.
        assertTrue(url, url.startsWith(BaseParameter.APPRENTICE_MY_FRIEND_H5_WEB_URL + "?platform_type=1&"));

        EventBus.getDefault().post(new MessageEvent(1009));
        // Checked without idling, so the switch has to happen during post itself.
        assertEquals(0, pager.getCurrentItem());
    }
}
