/*
 * Checks two income share dialogs end to end. The first sits behind the income screen's button,
 * which is reached through a bridge call from the my page; the second is the rouse dialog, built
 * directly over a page. Each share is confirmed by a started activity or by the awaken_records the
 * server keeps for the logged-in phone, read through awakenRecords(). login() resets the server
 * before logging in, so records start empty in each test.
 */
package com.sy.shanyue.app.web;

import static com.sy.shanyue.app.AppTestSupport.forgetFileProviderRoots;
import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.loginAs;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.my.view.MyIncomeActivity;
import com.sy.shanyue.app.news.view.dialog.RouseIncomeShareDialog;
import com.sy.shanyue.app.web.view.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class ShareDialogsTest {
    private static final String PHONE = "13800138000";

    @Before
    public void login() {
        forgetFileProviderRoots();
        server().reset();
        loginAs(PHONE);
    }

    private static JsonArray awakenRecords() {
        return server().user(PHONE).getAsJsonArray("awaken_records");
    }

    @Test
    public void showIncomeSendsTheComposedImageToMomentsAndReportsIt() {
        // The my page opens the income screen with the user (bridge id 114), whose button shows the dialog.
        WebActivity page = WebActivityTest.open(BaseParameter.MY_H5_WEB_URL);
        String root = server().url();
        // The JSON carries the account figures and share info. Its image urls point at the test
        // server so the dialog can download them, and the income intent this starts is replayed
        // below to build MyIncomeActivity.
        RecordingWebView.of(page.wv_web_view).bridge().startNativeFunction("{\"id\":114,\"userDetailBean\":{"
                + "\"useraccount\":{\"user_money\":\"1400\",\"gold\":\"565\"},"
                + "\"shareinfo\":{\"direct_url\":\"" + root + "h5/invite.html?f=1\",\"bask_money_litpic\":\"" + root
                + "img/bask_bg.png\",\"litpic\":\"" + root + "img/avatar_10001.png\",\"count_money\":\"14\"}}}");
        Intent income = shadowOf(page).getNextStartedActivity();
        MyIncomeActivity activity = Robolectric.buildActivity(MyIncomeActivity.class, income).setup().get();
        activity.findViewById(R.id.tv_show_my_income).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();

        // The image is composed once background and avatar have loaded; until then the tap only alerts.
        idleUntil(() -> {
            // Each attempt clicks again, and the loop ends once a click closes the dialog, which
            // happens only after the image is ready.
            dialog.findViewById(R.id.tv_share_friend).performClick();
            return !dialog.isShowing();
        });
        Intent moments = shadowOf(activity).getNextStartedActivity();
        // The composed image goes straight to the moments share activity by class name, not
        // through a chooser.
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());
        idleUntil(() -> awakenRecords().size() == 1);
        // The income dialog reports a moments share with type 1.
        assertEquals(1, awakenRecords().get(0).getAsJsonObject().get("type").getAsInt());
    }

    @Test
    public void rouseReportsTheDisciple() {
        WebActivity page = WebActivityTest.open(BaseParameter.APPRENTICE_MY_FRIEND_H5_WEB_URL);
        // Built with an invite url, a background image url and the disciple's uid, which must come
        // back in the record as student_uid.
        RouseIncomeShareDialog dialog = new RouseIncomeShareDialog(page, server().url() + "h5/invite.html?f=2",
                server().url() + "img/rouse_bg.png", "10002");
        dialog.show();
        dialog.findViewById(R.id.tv_share_weixin).performClick();
        idleUntil(() -> awakenRecords().size() == 1);
        JsonObject record = awakenRecords().get(0).getAsJsonObject();
        // The rouse dialog's WeChat button reports with type 2.
        assertEquals(2, record.get("type").getAsInt());
        assertEquals("10002", record.get("student_uid").getAsString());
    }
}
