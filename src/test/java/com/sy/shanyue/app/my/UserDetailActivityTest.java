/*
 * Exercises the profile screen against the test server. Before each test the server is reset, the
 * seeded phone is logged in, and the activity is built with a profile bean parsed from inline
 * JSON. Each test then drives a dialog or a row and waits with idleUntil for a toast or a logged
 * event. Only then does it read the user the server holds, so the request has finished before any
 * assertion runs.
 */
package com.sy.shanyue.app.my;

import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.loginAs;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.my.bean.UserDetailBean;
import com.sy.shanyue.app.my.view.UserDetailActivity;
import com.sy.shanyue.app.util.PreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {
    /**
     * Records posted events from start() in open() until stop() in tearDown(). Stopping after
     * every test keeps one test's events out of the next.
     */
    private final EventLog log = new EventLog();
    private UserDetailActivity activity;

    /** Opened as Settings opens it, with the profile the server holds for the seeded user. */
    @Before
    public void open() {
        server().reset();
        loginAs(StubServer.PHONE);
        log.start();
        // user_id 10001 is what the invite-code test expects on the clipboard. The sex of 1 and
        // the name are the values the gender test sees changed or kept.
        UserDetailBean bean = new Gson().fromJson("{\"userinfo\":{\"user_id\":\"10001\",\"name\":\"闪阅读者\",\"sex\":1,"
                + "\"phone\":\"13800138000\",\"masterid\":\"-1\",\"litpic\":\"\"}}", UserDetailBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("userBean", bean);
        activity = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        log.stop();
    }

    @Test
    public void nameChangeIsKeptByTheServer() {
        activity.findViewById(R.id.rl_alter_name).performClick();
        // getLatestDialog returns the dialog that the row click has just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_input_name)).setText("新昵称");
        dialog.findViewById(R.id.tv_affirm).performClick();
        // The success toast appears only after the server has answered, so its stored name can be
        // read afterwards.
        idleUntil(() -> activity.getString(R.string.my_detail_change_sucess_text).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("新昵称", server().user(StubServer.PHONE).get("name").getAsString());
    }

    @Test
    public void genderChangeSendsItsNumber() {
        activity.findViewById(R.id.rl_alter_gender).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_woman)).setChecked(true);
        dialog.findViewById(R.id.tv_affirm).performClick();
        // Any toast ends the wait. The assertions then require sex 2 for the woman button, with
        // the name still 闪阅读者, so the request must leave the other fields alone.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(2, server().user(StubServer.PHONE).get("sex").getAsInt());
        assertEquals("闪阅读者", server().user(StubServer.PHONE).get("name").getAsString());
    }

    @Test
    public void tappingTheInviteCodeCopiesIt() {
        activity.findViewById(R.id.tv_user_invite_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item must hold the bean's user_id, 10001.
        assertEquals("10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void logoutEndsTheTokenAndPosts1002() {
        // The token is captured before the click so it can be checked afterwards. Once event 1002
        // is in the log, the server must no longer know it.
        String token = PreferencesUtil.getInstance().getToken();
        activity.findViewById(R.id.rl_exit).performClick();
        idleUntil(() -> log.last(1002) != null);
        assertFalse(server().knows(token));
    }
}
