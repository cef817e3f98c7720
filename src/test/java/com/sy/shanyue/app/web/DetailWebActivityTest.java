/*
 * Exercises the detail page activity, opened either from a search result or directly with a url,
 * and inspects what its WebView loaded or how its client routes links. The first test goes through
 * the search screen so that the intent is the one the app builds, and checks that the stored news
 * price reaches the page url. The other tests build the activity from a bare url extra, then
 * either call the client as the WebView would or post an EventBus event.
 */
package com.sy.shanyue.app.web;

import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.loginAs;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.baseframe.event.MessageEvent;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.news.view.SearchActivity;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.web.view.DetailWebActivity;
import com.sy.shanyue.app.web.view.WebActivity;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class DetailWebActivityTest {

    @Test
    public void anArticleFoundBySearchOpensWithTheNewsPrice() {
        loginAs("13800138000");
        // The saved price must appear as the final &price=10 parameter of the first url loaded.
        PreferencesUtil.getInstance().saveNewsPrice(10);
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_input)).setText("人工智能");
        search.findViewById(R.id.tv_search_start).performClick();
        final RecyclerView results = search.findViewById(R.id.rv_recycler_list);
        // Results come from the server, so wait until the list has at least one child before
        // clicking it.
        idleUntil(() -> results.getChildCount() > 0);
        results.getChildAt(0).performClick();
        // Robolectric does not launch the started intent, so it is replayed here to build the
        // detail activity.
        Intent detail = shadowOf(search).getNextStartedActivity();

        DetailWebActivity activity = Robolectric.buildActivity(DetailWebActivity.class, detail).setup().get();
        List<String> loaded = RecordingWebView.of(activity.wv_web_view).loaded;
        assertTrue(loaded.get(0), loaded.get(0).endsWith("&price=10"));
        // setup() leaves javascript:pauseVideo('1') as the last url handed to the WebView, after
        // the page itself.
        assertEquals("javascript:pauseVideo('1')", loaded.get(loaded.size() - 1));
    }

    private static DetailWebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailWebActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(DetailWebActivity.class, intent).setup().get();
    }

    @Test
    public void linksInThePageOpenAWebPageTheSystemOrSayTheAppIsMissing() {
        DetailWebActivity activity = open(BaseParameter.NEWS_DETAIL_H5_WEB_URL + "?cid=1&id=101");
        // The client is called with the inner system WebView, which is the view it was registered
        // on.
        WebView view = (WebView) activity.wv_web_view.getChildAt(0);
        WebViewClient client = RecordingWebView.of(activity.wv_web_view).getWebViewClient();

        String page = server().url() + "h5/activity.html";
        // A url on the app server is routed into WebActivity, with the url passed unchanged as the
        // url extra.
        assertTrue(client.shouldOverrideUrlLoading(view, page));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));

        String apk = server().url() + "download/shanyue.apk";
        // A download link under the same server goes to the system as a VIEW intent instead.
        assertTrue(client.shouldOverrideUrlLoading(view, apk));
        Intent system = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, system.getAction());
        assertEquals(apk, system.getDataString());

        // A scheme nothing handles still returns true. The not-installed toast appears only after
        // the main looper runs, so it is posted rather than shown inline.
        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://dl/business"));
        ShadowLooper.idleMainLooper();
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheWebPagesClosesIt() {
        DetailWebActivity activity = open(BaseParameter.VIDEO_DETAIL_H5_WEB_URL + "?cid=45&id=201");
        // Posted on the default EventBus; the test checks isFinishing right after posting, without
        // idling the looper.
        EventBus.getDefault().post(new MessageEvent(1024));
        assertTrue(activity.isFinishing());
    }
}
