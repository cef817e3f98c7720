/*
 * Drives the ad page activity against the test server. Each test logs in fresh and opens an ad by
 * id with open(), which builds the activity from an intent carrying the id and a share/ad.html url
 * and waits until the share reward label has text. The tests then check the screen, the WebView
 * client, or the share records the server keeps for the logged-in phone. As the first test
 * asserts, ad 302 has a share bar and ad 301 does not. Reports are read back through
 * shareRecords(), and the server reset in login() keeps those counts starting from zero.
 */
package com.sy.shanyue.app.web;

import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.loginAs;
import static com.sy.shanyue.app.AppTestSupport.sentTo;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baseframe.util.MoneyUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.news.view.dialog.DetailShareDialog;
import com.sy.shanyue.app.web.view.AdWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class AdWebActivityTest {
    private static final String PHONE = "13800138000";

    @Before
    public void login() {
        // Reset before logging in so that share_records left by an earlier test cannot make the
        // size checks below see more than one entry.
        server().reset();
        loginAs(PHONE);
    }

    /** Opens the ad page and waits for the ad's details (the share reward label). */
    private static AdWebActivity open(String id) {
        // Both extras carry the same id. The url is the page before the activity adds its own
        // parameters, which the first test sees as platform_type=1 followed by more.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdWebActivity.class)
                .putExtra("id", id).putExtra("url", server().url() + "share/ad.html?id=" + id);
        AdWebActivity activity = Robolectric.buildActivity(AdWebActivity.class, intent).setup().get();
        final TextView label = activity.findViewById(R.id.tv_share_read_money);
        // The label is filled only after the ad's details come back from the server; returning
        // earlier would let tests click buttons on a page that has not been set up.
        idleUntil(() -> label.length() > 0);
        return activity;
    }

    private static JsonArray shareRecords() {
        // Read from the server on each call, so the idleUntil conditions below see new reports as
        // they arrive.
        return server().user(PHONE).getAsJsonArray("share_records");
    }

    @Test
    public void theAdsRewardLabelAndShareBarComeFromTheServer() {
        AdWebActivity shared = open("302");
        assertEquals(MoneyUtils.moneySwitch(80), ((TextView) shared.findViewById(R.id.tv_share_read_money)).getText().toString());
        assertEquals(View.VISIBLE, shared.findViewById(R.id.ll_bottom).getVisibility());
        // The first url handed to the inner system WebView; the activity appended
        // &platform_type=1& after the id, so only this prefix is fixed.
        String page = RecordingWebView.of(shared.findViewById(R.id.wv_web_view)).loaded.get(0);
        assertTrue(page, page.startsWith(server().url() + "share/ad.html?id=302&platform_type=1&"));

        AdWebActivity notShared = open("301");
        assertEquals(View.GONE, notShared.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, notShared.findViewById(R.id.iv_show_share_dialog).getVisibility());
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheAdPage() {
        AdWebActivity activity = open("302");
        // RecordingWebView.of reaches the shadow of this view's first child, where the client and
        // the loaded urls are recorded.
        com.tencent.smtt.sdk.WebView x5 = activity.findViewById(R.id.wv_web_view);
        WebViewClient client = RecordingWebView.of(x5).getWebViewClient();
        String site = "https://weibo.com/u/1000000000";
        // True means the activity handled the link itself instead of letting the WebView load it,
        // and it must then start a VIEW intent for the same url.
        assertTrue(client.shouldOverrideUrlLoading((WebView) x5.getChildAt(0), site));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(site, browser.getDataString());
    }

    @Test
    public void theMomentsButtonReportsTheShare() {
        AdWebActivity activity = open("302");
        activity.findViewById(R.id.iv_share_to_friend).performClick();
        // The report reaches the server asynchronously, so wait for exactly one record before
        // reading it.
        idleUntil(() -> shareRecords().size() == 1);
        JsonObject record = shareRecords().get(0).getAsJsonObject();
        assertEquals("302", record.get("aid").getAsString());
        // A click on the bottom bar's moments button is reported with type 2.
        assertEquals(2, record.get("type").getAsInt());
    }

    @Test
    public void theShareDialogsWeChatButtonSharesTheAdAndReportsIt() {
        AdWebActivity activity = open("302");
        activity.findViewById(R.id.iv_show_share_dialog).performClick();
        DetailShareDialog dialog = (DetailShareDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_share_weixin).performClick();
        // Wait for both effects, since the send and the report complete separately and checking
        // one alone could read the other before it lands.
        idleUntil(() -> sentTo("WeChat").size() == 1 && shareRecords().size() == 1);
        // Only the scene prefix of the sent message is fixed; the text after it is not checked.
        assertTrue(sentTo("WeChat").get(0), sentTo("WeChat").get(0).startsWith("share to scene 0: "));
    }

    @Test
    public void theShareDialogsSmsButtonWithoutAMessagingAppSaysTheShareFailed() {
        // No app here takes smsto:, as on a tablet without messaging.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AdWebActivity activity = open("302");
        activity.findViewById(R.id.iv_show_share_dialog).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_message).performClick();
        // With activity checking on, nothing resolves smsto:, so the dialog shows the share error
        // toast instead of starting an activity.
        assertEquals(activity.getString(R.string.share_error_tips_text), ShadowToast.getTextOfLatestToast());
    }
}
