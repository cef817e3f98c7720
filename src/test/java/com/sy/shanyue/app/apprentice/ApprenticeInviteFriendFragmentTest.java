/*
 * Logs the seeded user in on a reset server, starts MainActivity and taps the apprentice button.
 * It then finds the ApprenticeInviteFriendFragment among the fragments and reads the URL its
 * WebView last loaded. The URL must start with the invite page base and carry the stored token.
 * After the WebView loads about:blank, posting event 1001 must load the same URL again.
 */
package com.sy.shanyue.app.apprentice;

import static com.sy.shanyue.app.AppTestSupport.loginAs;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.baseframe.event.MessageEvent;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.apprentice.view.ApprenticeInviteFriendFragment;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.launch.view.MainActivity;
import com.sy.shanyue.app.util.PreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The invite tab, tab 1 of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ApprenticeInviteFriendFragmentTest {

    @Test
    public void inviteTabLoadsTheInvitePageWithTheParametersAndReloadsOn1001() {
        // The server is shared across tests, so it is reset before logging in.
        server().reset();
        loginAs(StubServer.PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_apprentice_btn).performClick();
        WebView web = null;
        // The loop keeps the last match; web stays null if no such fragment is present.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ApprenticeInviteFriendFragment) {
                web = (WebView) ((ApprenticeInviteFriendFragment) f).wv_web_view.getChildAt(0);
            }
        }
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(BaseParameter.APPRENTICE_INVITE_FRIEND_H5_WEB_URL + "?platform_type=1&"));
        // The token must sit between "&" signs, so a longer token that merely contains it does not
        // match.
        assertTrue(url, url.contains("&token=" + PreferencesUtil.getInstance().getToken() + "&"));

        // about:blank first, so seeing the same URL afterwards shows a reload rather than the old
        // value.
        web.loadUrl("about:blank");
        EventBus.getDefault().post(new MessageEvent(1001));
        // Checked without idling, so the reload has to happen during post itself.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
