/*
 * Checks how the app reacts to push broadcasts with no push service running. deliver() sends the
 * action with the app's category and a JSON extra, then idles the main looper so the receiver and
 * anything it posts can run. mainRunning() builds MainActivity and makes ActivityManager report it
 * as the top and base of the only task. openedWhileNotRunningStartsTheAppAndTheTarget skips that
 * step, and there the launcher is started as well. Started activities are read from the
 * application's queue with next(), and p_type in the JSON selects link, detail, release or invite
 * handling.
 */
package com.sy.shanyue.app.receiver;

import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.loginAs;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.launch.view.LaunchActivity;
import com.sy.shanyue.app.launch.view.MainActivity;
import com.sy.shanyue.app.login.view.LoginActivity;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.web.view.DetailWebActivity;
import com.sy.shanyue.app.web.view.WebActivity;
import com.sy.shanyue.app.widget.push.PushShowDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubserver.StubServer;

/** JPush delivers its broadcasts to the receiver the manifest registers; there is no push service here. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    /**
     * Broadcasts are sent and started activities are read on this same application object.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        server().reset();
    }

    @After
    public void tearDown() {
        // Only tests that called mainRunning() have a controller to destroy.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** MainActivity is open (waiting for its permissions) in the app's task. */
    private MainActivity mainRunning() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName(app, MainActivity.class);
        // Without this task list, the openedWhileNotRunning test shows the launcher being started
        // first.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        return controller.get();
    }

    private void deliver(String action, String extra) {
        // The action is cn.jpush.android.intent. followed by the given name, the category is the
        // app's package, and the JSON travels as the EXTRA string.
        app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).addCategory("com.sy.shanyue.app")
                .putExtra("cn.jpush.android.EXTRA", extra));
        // Idling the main looper delivers the broadcast and runs what it posts before the test
        // reads any results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // Each call removes the most recent start still in the queue, so repeated calls read
        // starts newest first.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedLinkOpensWebPage() {
        mainRunning();
        // p_type 1 opens p_url unchanged in WebActivity.
        deliver("NOTIFICATION_OPENED", "{\"p_type\":1,\"p_url\":\"http://h5.app.example/html/activity.html\"}");
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5.app.example/html/activity.html", web.getStringExtra("url"));
    }

    @Test
    public void openedDetailOpensArticleOrVideo() {
        mainRunning();
        // p_type 2 with p_atype 1 is an article, and its URL takes cid and id from p_cid and p_id.
        deliver("NOTIFICATION_OPENED", "{\"p_type\":2,\"p_atype\":1,\"p_cid\":\"3\",\"p_id\":\"42\"}");
        Intent article = next();
        assertEquals(DetailWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(BaseParameter.NEWS_DETAIL_H5_WEB_URL + "?cid=3&id=42", article.getStringExtra("url"));

        deliver("NOTIFICATION_OPENED", "{\"p_type\":2,\"p_atype\":2,\"p_cid\":\"5\",\"p_id\":\"7\",\"p_video_url\":\"v.mp4\",\"p_litpic1\":\"p.png\"}");
        // p_atype 2 is a video: video and image come from p_video_url and p_litpic1 and follow cid
        // and id, in that order.
        assertEquals(BaseParameter.VIDEO_DETAIL_H5_WEB_URL + "?cid=5&id=7&video=v.mp4&image=p.png", next().getStringExtra("url"));
    }

    @Test
    public void openedReleaseBringsMainAndFetchesConfig() {
        mainRunning();
        deliver("NOTIFICATION_OPENED", "{\"p_type\":3}");
        // p_type 3 brings MainActivity forward, and the wait below then lasts until the fetched
        // config is stored.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // MainActivity never got its permissions here, so only event 1018 fetches the config.
        idleUntil(() -> !TextUtils.isEmpty(PreferencesUtil.getInstance().getConfigInfoDetail()));
        // The group key read back shows that the fetched config was stored.
        assertEquals("sy_group_key_0001", PreferencesUtil.getInstance().getQqGroupKey());
    }

    @Test
    public void openedInviteNeedsToken() {
        MainActivity main = mainRunning();
        deliver("NOTIFICATION_OPENED", "{\"p_type\":4}");
        // With no token, an invite push opens LoginActivity. After loginAs the same push brings
        // MainActivity forward and moves its pager to page 1.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        loginAs(StubServer.PHONE);
        deliver("NOTIFICATION_OPENED", "{\"p_type\":4}");
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_viewpager)).getCurrentItem());
    }

    @Test
    public void openedWhileNotRunningStartsTheAppAndTheTarget() {
        // The launcher starts first; next() gives the latest start first.
        deliver("NOTIFICATION_OPENED", "{\"p_type\":2,\"p_atype\":1,\"p_cid\":\"3\",\"p_id\":\"42\"}");
        // The target was started after the launcher, so it comes out first.
        assertEquals(BaseParameter.NEWS_DETAIL_H5_WEB_URL + "?cid=3&id=42", next().getStringExtra("url"));
        assertEquals(LaunchActivity.class.getName(), next().getComponent().getClassName());

        deliver("NOTIFICATION_OPENED", "{\"p_type\":3}");
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(LaunchActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void receivedShowsDialogWhoseConfirmOpensArticle() throws InterruptedException {
        mainRunning();
        deliver("NOTIFICATION_RECEIVED", "{\"p_type\":2,\"p_atype\":1,\"p_cid\":\"3\",\"p_id\":\"42\","
                + "\"p_push_title\":\"今日要闻\",\"p_push_content\":\"春节返乡高峰来临\"}");
        // The receiver waits 10 s on its own thread before it shows the dialog.
        long end = System.currentTimeMillis() + 20_000;
        // Polls in real time for up to 20 s, sleeping 100 ms and idling the looper each round so
        // that whatever the receiver's thread posts can run.
        while (!(ShadowDialog.getLatestDialog() instanceof PushShowDialog)) {
            if (System.currentTimeMillis() > end) {
                fail("no push dialog within 20 s");
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PushShowDialog dialog = (PushShowDialog) ShadowDialog.getLatestDialog();
        // The title and content come from p_push_title and p_push_content.
        assertEquals("今日要闻", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("春节返乡高峰来临", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        // Confirming must open the same article URL as an opened push and close the dialog.
        dialog.findViewById(R.id.tv_affirm).performClick();
        Intent article = next();
        assertEquals(DetailWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(BaseParameter.NEWS_DETAIL_H5_WEB_URL + "?cid=3&id=42", article.getStringExtra("url"));
        assertFalse(dialog.isShowing());
    }
}
