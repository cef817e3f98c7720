/*
 * Checks LoginActivity's phone and WeChat routes against the test server. A WeChat tap is answered
 * by starting WXEntryActivity, which weChatAnswers runs until it finishes; results are then read
 * from the token and uid stored in PreferencesUtil and from what the server knows. The logged-out
 * popup must log the same WeChat user in again with a new token, and a code the server does not
 * know must leave no token behind.
 */
package com.sy.shanyue.app.login;

import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.login.view.LoginActivity;
import com.sy.shanyue.app.login.view.PhoneLoginActivity;
import com.sy.shanyue.app.my.EventLog;
import com.sy.shanyue.app.my.view.dialog.ShowImageDialog;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Built fresh for each test, after the server reset.
     */
    private LoginActivity login;

    @Before
    public void open() {
        server().reset();
        login = Robolectric.setupActivity(LoginActivity.class);
    }

    /** The WeChat stand-in answers through WXEntryActivity, which logs in and closes. */
    private static void weChatAnswers() {
        // Taken from the application's started activities rather than LoginActivity's own.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        // Login completes asynchronously, and WXEntryActivity finishing marks that it is done.
        idleUntil(entry::isFinishing);
    }

    @Test
    public void phoneEntryOpensPhoneLogin() {
        login.findViewById(R.id.tv_phone_login).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void weChatLoginEndsLoggedIn() {
        // Started before the tap so event 1001 from the login is captured, and stopped before the
        // checks.
        EventLog events = new EventLog().start();
        login.findViewById(R.id.tv_wechat_login).performClick();
        weChatAnswers();
        events.stop();
        assertTrue(server().knows(PreferencesUtil.getInstance().getToken()));
        // The WeChat account's uid differs from the phone user's, so this login did not reuse the
        // phone account.
        assertNotEquals(server().uid(StubServer.PHONE), PreferencesUtil.getInstance().getUid());
        assertNotNull(events.last(1001));
        assertTrue(login.isFinishing());
        assertEquals(login.getString(R.string.phone_login_sucess_tips_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutPopupLogsTheSameWeChatUserInAgain() {
        login.findViewById(R.id.tv_wechat_login).performClick();
        weChatAnswers();
        String uid = PreferencesUtil.getInstance().getUid();
        String token = PreferencesUtil.getInstance().getToken();

        // The dialog is shown over a second LoginActivity, and its login button must close it and
        // ask WeChat again.
        ShowImageDialog dialog = new ShowImageDialog(Robolectric.setupActivity(LoginActivity.class));
        dialog.show();
        dialog.findViewById(R.id.iv_login).performClick();
        assertFalse(dialog.isShowing());
        weChatAnswers();
        assertEquals(uid, PreferencesUtil.getInstance().getUid());
        // Same uid with a fresh token shows the same account was logged in again with a new
        // session.
        assertNotEquals(token, PreferencesUtil.getInstance().getToken());
        assertTrue(server().knows(PreferencesUtil.getInstance().getToken()));
    }

    @Test
    public void aCodeTheBackendDoesNotKnowIsRefused() {
        // Built with no intent, so onResp is driven directly with a code the server does not know.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "not-a-wechat-code";
        entry.onResp(resp);
        final String failed = entry.getString(R.string.login_wechat_faild_tips_text);
        idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // An empty token means the failed login stored nothing, and the login page stays open.
        assertEquals("", PreferencesUtil.getInstance().getToken());
        assertFalse(login.isFinishing());
    }
}
