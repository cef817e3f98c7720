/*
 * Binds a master by invite code while an EventLog listens on the EventBus from before the screen
 * opens until each test ends. An empty code is refused by toast. Code 10005 is stored as the
 * user's masterid and posted in event 1007 with a master_id extra. The second test resets the
 * server after login, and the same request ends in event 1021 instead.
 */
package com.sy.shanyue.app.my;

import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.loginAs;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.my.view.BindMasterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BindMasterActivityTest {
    private final EventLog log = new EventLog();
    private BindMasterActivity activity;

    @Before
    public void open() {
        server().reset();
        loginAs(StubServer.PHONE);
        // Starting the log before the activity opens also catches events posted during its setup.
        log.start();
        activity = Robolectric.setupActivity(BindMasterActivity.class);
    }

    @After
    public void tearDown() {
        // Unregisters so this test's log does not stay subscribed to the default EventBus into
        // later tests.
        log.stop();
    }

    private void submit(String code) {
        ((TextView) activity.findViewById(R.id.et_input_code)).setText(code);
        activity.findViewById(R.id.tv_sumbit).performClick();
    }

    @Test
    public void bindMasterByInviteCode() {
        submit("");
        // Read right after the click without idling, so the empty-code refusal happens on the
        // screen itself.
        assertEquals(activity.getString(R.string.my_bind_master_input_tips_text), ShadowToast.getTextOfLatestToast());
        submit("10005");
        idleUntil(activity::isFinishing);
        assertEquals("10005", server().user(StubServer.PHONE).get("masterid").getAsString());
        assertEquals("10005", log.last(1007).getBundle().getString("master_id"));
    }

    /** MainActivity turns 1021 into a logout and the login screen; here only the event and its toast are seen. */
    @Test
    public void expiredTokenPosts1021() {
        // Resetting again after loginAs makes the token the app holds unknown to the server, so it
        // is treated as an expired login.
        server().reset();
        submit("10005");
        idleUntil(() -> log.last(1021) != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // masterid is still empty, so the refused request changed nothing on the server.
        assertEquals("", server().user(StubServer.PHONE).get("masterid").getAsString());
    }
}
