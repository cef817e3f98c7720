/*
 * Checks WebActivity, built through open() from an intent with a url extra; the other test classes
 * in this package also use open() to get a page with its bridge. The tests cover the first load
 * and the call made on resume, how the WebView client splits app links from other sites, an empty
 * url, and the offline retry panel.
 */
package com.sy.shanyue.app.web;

import static com.sy.shanyue.app.AppTestSupport.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebViewClient;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.web.view.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class WebActivityTest {

    /**
     * Runs the full setup lifecycle, so create and resume have both happened when the activity is
     * returned.
     */
    static WebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void loadsThePageWithDeviceAndLoginParametersAndRefreshesItOnResume() {
        loginAs("13800138000");
        WebActivity activity = open(BaseParameter.HELPER_OR_FEEDBACK_URL);

        List<String> loaded = RecordingWebView.of(activity.wv_web_view).loaded;
        // Setup resumes the activity, so its refresh() javascript has already been called once
        // after the page.
        assertEquals(2, loaded.size());
        assertTrue(loaded.get(0), loaded.get(0).startsWith(BaseParameter.HELPER_OR_FEEDBACK_URL + "?platform_type=1&"));
        // The login token sits between other parameters, hence the & on both sides.
        assertTrue(loaded.get(0), loaded.get(0).contains("&token=" + PreferencesUtil.getInstance().getToken() + "&"));
        assertEquals("javascript:refresh()", loaded.get(1));
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheAppsPage() {
        WebActivity activity = open(BaseParameter.HELPER_OR_FEEDBACK_URL);
        android.webkit.WebView view = (android.webkit.WebView) activity.wv_web_view.getChildAt(0);
        WebViewClient client = RecordingWebView.of(activity.wv_web_view).getWebViewClient();
        // The service url stays in this WebView (false), while another site's url returns true and
        // goes out as a VIEW intent.
        assertFalse(client.shouldOverrideUrlLoading(view, BaseParameter.SERVICE_URL));

        String site = "https://weibo.com/u/1000000000";
        assertTrue(client.shouldOverrideUrlLoading(view, site));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(site, browser.getDataString());
    }

    @Test
    public void anEmptyUrlToastsAndCloses() {
        // An empty url is rejected before any page loads, with a toast followed by finish.
        WebActivity activity = open("");
        assertEquals(activity.getString(R.string.jump_url_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineTheRetryPanelReloadsOnceTheNetworkIsBack() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network when the activity is created, it shows the error panel instead of
        // the page.
        shadowOf(cm).setActiveNetworkInfo(null);
        WebActivity activity = open(BaseParameter.HELPER_OR_FEEDBACK_URL);
        assertEquals(View.VISIBLE, activity.rl_network_error.getVisibility());

        // Restoring the saved network info before the click lets the retry pass its network check,
        // so the panel hides and the WebView reloads exactly once.
        shadowOf(cm).setActiveNetworkInfo(online);
        activity.tv_refresh.performClick();
        assertEquals(View.GONE, activity.rl_network_error.getVisibility());
        assertEquals(1, RecordingWebView.of(activity.wv_web_view).getReloadInvocations());
    }
}
