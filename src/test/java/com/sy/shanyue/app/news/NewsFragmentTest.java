/*
 * Tests the news tab the way the app reaches it. start() runs LaunchActivity, builds MainActivity
 * from the intent Launch started, and waits for six channel cells. Tests first change the server
 * (config flags, downed endpoints, edited seeded data), then tap channels, pull or scroll lists,
 * and read titles through SearchActivityTest.texts. The fields that start() sets are shared by the
 * helpers and by tearDown, which reads main, so every test calls start(). tearDown also lets
 * MainActivity's start timer fire before destroying the activity.
 */
package com.sy.shanyue.app.news;

import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.server;
import static com.sy.shanyue.app.news.SearchActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sy.shanyue.app.AppTestSupport;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.launch.view.LaunchActivity;
import com.sy.shanyue.app.launch.view.MainActivity;
import com.sy.shanyue.app.login.view.LoginActivity;
import com.sy.shanyue.app.news.adapter.NewsFragmentAdapter;
import com.sy.shanyue.app.news.view.NewsListFragment;
import com.sy.shanyue.app.news.view.NewsListHeightPriceFragment;
import com.sy.shanyue.app.util.AddHeightPriceUtil;
import com.sy.shanyue.app.video.view.VideoListFragment;
import com.sy.shanyue.app.web.view.DetailWebActivity;
import com.sy.shanyue.app.web.view.WebActivity;
import com.sy.shanyue.app.widget.news.PublicAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The news tab, as MainActivity shows it first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NewsFragmentTest {
    /**
     * Kept so that tearDown and the early-leave test can pause, stop and destroy the same
     * MainActivity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The channel grid, whose children are the cells that tapChannel clicks by position.
     */
    private GridView channels;
    private ViewPager pages;

    @Before
    public void setUp() {
        server().reset();
        // These permissions are granted before each start so MainActivity does not stop to wait
        // for them, unlike the activity in JPushReceiverTest.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        // A test that has already destroyed its activity, such as the early-leave test, skips
        // this.
        if (!main.isDestroyed()) {
            // MainActivity's 2 s start timer touches its views: let it fire here, not in a later test.
            idleUntil(() -> main.findViewById(R.id.rl_lauch_parent).getVisibility() == View.GONE);
            controller.pause().stop().destroy();
        }
    }

    /** The launcher starts LaunchActivity, which hands on to MainActivity; the channels load. */
    private void start() {
        // The intent LaunchActivity starts is the one MainActivity is built from, so whatever
        // Launch passes on is kept.
        LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup();
        main = controller.get();
        channels = main.findViewById(R.id.gv_tab_layout);
        pages = main.findViewById(R.id.vp_view_pager);
        // Six cells match the six channels asserted in channelsBecomePagesByCid. Waiting here
        // means every test sees the grid filled.
        idleUntil(() -> channels.getChildCount() == 6);
    }

    private void tapChannel(int position) {
        // The position is passed both as the position and as the row id.
        channels.performItemClick(channels.getChildAt(position), position, position);
    }

    private View page(int position) {
        // Reads the view of the fragment that the pager's adapter holds at this position.
        return ((NewsFragmentAdapter) pages.getAdapter()).getItem(position).getView();
    }

    /** Pulls the page's list down past the header and lets go; returns the header's text then. */
    private String pullToRefresh(View page) {
        View layout = page.findViewById(R.id.prl_refresh_Layout);
        // All four events share one timestamp. The moves from y=100 to 150 and then to 700 pull
        // the layout far past its header, so releasing starts a refresh. The header is read right
        // after ACTION_UP, so it still shows the refreshing text.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 150, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 700, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
        return ((TextView) page.findViewById(R.id.tv_header_text)).getText().toString();
    }

    private boolean headerSaysPull(View page) {
        return main.getString(R.string.list_header_pull_text).equals(((TextView) page.findViewById(R.id.tv_header_text)).getText().toString());
    }

    /** The stand-in's seeded data, changed in place for a test (reset() seeds it again). */
    private static JsonObject serverData() {
        // Returns the server's live db object through reflection, so edits change what the server
        // serves until the next reset().
        return ReflectionHelpers.getField(server(), "db");
    }

    @Test
    public void channelsBecomePagesByCid() {
        start();
        List<String> names = new ArrayList<>();
        List<Class<?>> kinds = new ArrayList<>();
        for (int i = 0; i < pages.getAdapter().getCount(); i++) {
            names.add(String.valueOf(pages.getAdapter().getPageTitle(i)));
            kinds.add(((NewsFragmentAdapter) pages.getAdapter()).getItem(i).getClass());
        }
        // Pages follow the server's channel order: four news lists, then a video list at index 4
        // and the high-price list at index 5.
        assertEquals(List.of("推荐", "热点", "科技", "生活", "视频", "高价"), names);
        assertEquals(List.of(NewsListFragment.class, NewsListFragment.class, NewsListFragment.class, NewsListFragment.class,
                VideoListFragment.class, NewsListHeightPriceFragment.class), kinds);

        tapChannel(2);
        assertEquals(2, pages.getCurrentItem());
        // The high-price channel needs a token.
        tapChannel(5);
        // With no login, tapping the high-price channel starts LoginActivity and the pager stays
        // on page 2.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, pages.getCurrentItem());
    }

    @Test
    public void newsListHasHighPriceRowsAndLoadsTheNextPage() {
        AppTestSupport.loginAs(StubServer.PHONE);
        start();
        RecyclerView list = page(0).findViewById(R.id.rv_recycler_list);
        idleUntil(() -> list.getChildCount() > 2);
        List<String> titles = texts(list, R.id.tv_essay_title);
        assertEquals("[高价]新人专享：注册理财账户领取体验金", titles.get(0));
        assertEquals("春节返乡高峰来临，多地铁路加开夜间列车", titles.get(1));
        assertEquals("[高价]年货节爆款清单，满减叠加更划算", titles.get(2));
        assertEquals("1.00元/阅读", ((TextView) list.getChildAt(0).findViewById(R.id.tv_reward_size)).getText().toString());

        // Scrolling to the end loads page 2 (5 articles a page, after the 2 high-price rows).
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // 12 rows means 2 high-price rows plus two pages of 5 articles, so page 2 has arrived.
        idleUntil(() -> list.getAdapter().getItemCount() >= 12);
        list.scrollToPosition(11);
        idleUntil(() -> texts(list, R.id.tv_essay_title).contains("家常美食：十分钟做好一碗番茄鸡蛋面"));

        // A tap opens the article's detail page.
        list.scrollToPosition(0);
        // Waits until the first child on screen is adapter position 0, so that getChildAt(1) below
        // is the row at position 1.
        idleUntil(() -> list.getChildAt(0) != null && list.getChildAdapterPosition(list.getChildAt(0)) == 0);
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailWebActivity.class.getName(), detail.getComponent().getClassName());
        // The row at position 1 is the article with cid 1 and id 101, and its URL is
        // NEWS_DETAIL_H5_WEB_URL with those two values as the query.
        assertEquals(BaseParameter.NEWS_DETAIL_H5_WEB_URL + "?cid=1&id=101", detail.getStringExtra("url"));
    }

    @Test
    public void configuredNoticeShowsAndOpensItsPage() {
        // Setting ggisopen to 1 in the config's lists1 turns the notice on before the app fetches
        // the config.
        server().config().getAsJsonObject("lists1").addProperty("ggisopen", 1);
        AppTestSupport.loginAs(StubServer.PHONE);
        start();
        // 3 s after the start the news tab applies the stored config.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PublicAlertDialog);
        // The activity button must be visible together with the notice dialog.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_activity_btn).getVisibility());

        ShadowDialog.getLatestDialog().findViewById(R.id.iv_alert_image).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // Clicking the notice image opens server().url() plus h5/activity.html in WebActivity.
        assertEquals(server().url() + "h5/activity.html", page.getStringExtra("url"));
    }

    @Test
    public void videoChannelListsVideos() {
        start();
        // Waits for the launch overlay to hide before tapping the video channel at index 4.
        idleUntil(() -> main.findViewById(R.id.rl_lauch_parent).getVisibility() == View.GONE);
        tapChannel(4);
        RecyclerView list = page(4).findViewById(R.id.rv_recycler_list);
        idleUntil(() -> !texts(list, R.id.tv_video_title).isEmpty());
        assertEquals(List.of("航拍雪后古城，美得像一幅水墨画", "足球少年的冬训日常"), texts(list, R.id.tv_video_title));
        // Only the prefix 15分 of the first reward label is checked.
        assertTrue(texts(list, R.id.tv_reward_size).get(0).startsWith("15分"));
    }

    @Test
    public void aFailedRefreshEndsAndTheNextOneLoadsTheSamePage() {
        AppTestSupport.loginAs(StubServer.PHONE);
        start();
        RecyclerView list = page(0).findViewById(R.id.rv_recycler_list);
        idleUntil(() -> list.getChildCount() > 2);
        // With the article-list endpoint down, the header must still show the refreshing text on
        // release and then go back to the pull text once the failure ends the refresh.
        server().setDown("/Index/getArticleList", true);
        assertEquals(main.getString(R.string.list_header_refreshing_text), pullToRefresh(page(0)));
        idleUntil(() -> headerSaysPull(page(0)));

        // A refresh brings the next page: page 2, not 3.
        server().setDown("/Index/getArticleList", false);
        // This time the pull succeeds, and the expected title is on page 2. That shows the failed
        // load did not advance the page counter.
        pullToRefresh(page(0));
        idleUntil(() -> texts(list, R.id.tv_essay_title).contains("城市夜经济升温，老街区焕发新活力"));
    }

    @Test
    public void aFailedVideoRefreshEnds() {
        start();
        idleUntil(() -> main.findViewById(R.id.rl_lauch_parent).getVisibility() == View.GONE);
        tapChannel(4);
        RecyclerView list = page(4).findViewById(R.id.rv_recycler_list);
        idleUntil(() -> !texts(list, R.id.tv_video_title).isEmpty());
        server().setDown("/Index/getArticleList", true);
        assertEquals(main.getString(R.string.list_header_refreshing_text), pullToRefresh(page(4)));
        idleUntil(() -> headerSaysPull(page(4)));
    }

    @Test
    public void leavingWithinThreeSecondsOfTheStartDoesNotCrash() throws InterruptedException {
        // A temporary default handler collects crashes from any thread after destroy, and the
        // finally block restores the previous handler.
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The first start in a test run can take longer than the news tab's 3 s; the second can't.
            for (int i = 0; i < 2; i++) {
                start();
                // Destroying right after the start leaves the news tab's 3 s delayed work still
                // pending.
                controller.pause().stop().destroy();
            }
            // Sleeps for real time past 3 s so the pending work runs after destroy. An empty crash
            // list means none of it threw.
            Thread.sleep(3500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(List.of(), crashes);
    }

    private List<String> highPriceTitles(int position) {
        RecyclerView list = page(position).findViewById(R.id.rv_recycler_list);
        // Keeps only the titles that start with [高价], in layout order.
        idleUntil(() -> list.getChildCount() > 1);
        List<String> found = new ArrayList<>();
        for (String title : texts(list, R.id.tv_essay_title)) {
            if (title.startsWith("[高价]")) {
                found.add(title);
            }
        }
        return found;
    }

    @Test
    public void twoHighPriceAdsGoIntoEveryChannel() {
        // Sets gaojia to 0 on the third seeded ad before the app loads the ads. Channels 0 and 1
        // must then each show exactly the two listed high-price titles.
        serverData().getAsJsonArray("ads").get(2).getAsJsonObject().addProperty("gaojia", 0);
        // The parsed high-price list outlives a test: start without it.
        AddHeightPriceUtil.getInstance().setNull();
        AppTestSupport.loginAs(StubServer.PHONE);
        start();
        List<String> both = List.of("[高价]新人专享：注册理财账户领取体验金", "[高价]年货节爆款清单，满减叠加更划算");
        assertEquals(both, highPriceTitles(0));
        tapChannel(1);
        assertEquals(both, highPriceTitles(1));
    }

    @Test
    public void aChannelWithoutArticlesShowsTheHighPriceAds() {
        // Every article with cid 1 gets cid 9, so the server lists no articles for cid 1.
        for (JsonElement article : serverData().getAsJsonArray("articles")) {
            if (article.getAsJsonObject().get("cid").getAsString().equals("1")) {
                article.getAsJsonObject().addProperty("cid", "9");
            }
        }
        AddHeightPriceUtil.getInstance().setNull();
        AppTestSupport.loginAs(StubServer.PHONE);
        start();
        // Only the first two rows are compared, and they must be the two high-price ads.
        tapChannel(1);
        // Two rows leave the page short, so the list may already be loading its next page:
        // the first load is read.
        assertEquals(List.of("[高价]新人专享：注册理财账户领取体验金", "[高价]年货节爆款清单，满减叠加更划算"), highPriceTitles(1).subList(0, 2));
    }
}
