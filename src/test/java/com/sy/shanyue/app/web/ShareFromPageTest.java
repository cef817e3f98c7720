/*
 * Sends share requests from the invite page through the bridge and checks where each one goes. The
 * shareType in the shareBean picks the target: 6 for SMS, 1 for a WeChat session, 3 for QQ and 5
 * for Weibo, while 2 with isInvite 1 sends a moments poster. share() builds the same article bean
 * each time and keeps the loading dialog the page opens, and the @After hook waits for that dialog
 * to close. Results are read from started intents, from sentTo records, and from the user's
 * share_records and invite_shares lists on the server.
 */
package com.sy.shanyue.app.web;

import static com.sy.shanyue.app.AppTestSupport.forgetFileProviderRoots;
import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.loginAs;
import static com.sy.shanyue.app.AppTestSupport.sentTo;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.base.ShareWeiBoActivity;
import com.sy.shanyue.app.web.view.WebActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A page shares through the bridge (id 106) with a shareBean, to the WeChat, QQ and Weibo stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class ShareFromPageTest {
    private static final String PHONE = "13800138000";
    private WebActivity page;
    private Dialog loading;

    @Before
    public void openPage() {
        forgetFileProviderRoots();
        server().reset();
        loginAs(PHONE);
        page = WebActivityTest.open(BaseParameter.APPRENTICE_INVITE_FRIEND_H5_WEB_URL);
    }

    private void share(int shareType, int isInvite) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", "101");
        // shareUrl already has a query, so the app joins uid with &; the expected strings below
        // end in &uid=10001 for the logged-in user.
        bean.addProperty("shareUrl", "http://h5.app.example/html/readMore.html?cid=1&id=101");
        bean.addProperty("litpic", server().url() + "img/a101.png");
        bean.addProperty("bgImageUrl", server().url() + "img/invite_bg.png");
        bean.addProperty("title", "春节返乡高峰来临");
        bean.addProperty("desc", "多地铁路加开夜间列车");
        bean.addProperty("shareType", shareType);
        bean.addProperty("isInvite", isInvite);
        JsonObject json = new JsonObject();
        json.addProperty("id", 106);
        json.add("shareBean", bean);
        RecordingWebView.of(page.wv_web_view).bridge().startNativeFunction(json.toString());
        // Taken right after the bridge call, while the page's loading dialog is the latest one
        // shown.
        loading = ShadowDialog.getLatestDialog();
    }

    /** The page shows a loading dialog that a timer closes 2 s later; let it close before the next test. */
    @After
    public void waitForTheLoadingToClose() {
        idleUntil(() -> !loading.isShowing());
    }

    private JsonObject user() {
        return server().user(PHONE);
    }

    @Test
    public void smsGetsTitleAndLinkWithTheUid() {
        share(6, 0);
        Intent sms = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Without activity checking, Robolectric records the SENDTO intent even though nothing
        // resolves it.
        assertEquals(Uri.parse("smsto:"), sms.getData());
        assertEquals("春节返乡高峰来临>>\nhttp://h5.app.example/html/readMore.html?cid=1&id=101&uid=10001", sms.getStringExtra("sms_body"));
    }

    @Test
    public void smsWithNoSmsAppSaysTheShareFailed() {
        // Turning activity checking on makes the smsto: intent unresolvable, so the page shows the
        // share error toast instead.
        shadowOf(page.getApplication()).checkActivities(true);
        share(6, 0);
        assertEquals(page.getString(R.string.share_error_tips_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatGetsTheLinkWithTheUidAndTheShareIsReported() {
        share(1, 0);
        // Wait for both the server report and the sent message, since they finish separately.
        idleUntil(() -> user().getAsJsonArray("share_records").size() == 1 && sentTo("WeChat").size() == 1);
        JsonObject record = user().getAsJsonArray("share_records").get(0).getAsJsonObject();
        assertEquals("101", record.get("aid").getAsString());
        assertEquals(1, record.get("type").getAsInt());
        // The link sent is shareUrl plus the uid, and the title and description come from the bean
        // unchanged.
        assertEquals("share to scene " + SendMessageToWX.Req.WXSceneSession + ": title=春节返乡高峰来临, description=多地铁路加开夜间列车, "
                + "url=http://h5.app.example/html/readMore.html?cid=1&id=101&uid=10001", sentTo("WeChat").get(0));
    }

    @Test
    public void qqAndWeiboEndSayingTheShareSucceeded() {
        final String shared = page.getString(R.string.share_success_tips_text);
        share(3, 0);
        // The QQ share ends in the success toast, so the test waits for that toast before reading
        // the sent record.
        idleUntil(() -> shared.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sentTo("QQ").get(0), sentTo("QQ").get(0).contains("&uid=10001"));

        // Clear toasts so that the Weibo wait below cannot match the QQ toast that is still the
        // latest.
        ShadowToast.reset();
        share(5, 0);
        Intent weibo = shadowOf(page).getNextStartedActivity();
        // The Weibo share runs in its own activity, built here from the started intent, which must
        // finish once the success toast is shown.
        ShareWeiBoActivity activity = Robolectric.buildActivity(ShareWeiBoActivity.class, weibo).setup().get();
        idleUntil(() -> shared.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        // The Weibo text starts with the title followed by ↓↓ and a newline; the rest is not fixed
        // here.
        assertTrue(sentTo("Weibo").get(0), sentTo("Weibo").get(0).startsWith("share: text=春节返乡高峰来临↓↓\n"));
    }

    @Test
    public void anInviteToMomentsReportsAndSendsTheQrPosterToWeChat() {
        share(2, 1);
        idleUntil(() -> user().getAsJsonArray("invite_shares").size() == 1);
        // The poster is sent after the invite report, so wait for the started activity separately.
        idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent poster = shadowOf(page).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", poster.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, poster.getAction());
        assertNotNull(poster.getParcelableExtra(Intent.EXTRA_STREAM));
        // An invite to moments is recorded in invite_shares and adds nothing to share_records.
        assertEquals(0, user().getAsJsonArray("share_records").size());
    }
}
