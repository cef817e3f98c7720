/*
 * Checks how HttpUtil.toSubscribe delivers answers from a local HTTP server to a
 * ProgressSubscriber. Each test builds a Rec, sends a request through request() or toSubscribe,
 * then pumps the Robolectric main looper with runMainUntil until a callback fires. startServer
 * picks a JSON body by request path. Any unknown path waits on the slow latch, so a test decides
 * when that answer leaves. The slow and slowArrived latches are shared between the server's
 * handler thread and the test thread. Code 200 with data must reach _onNext, the other cases
 * tested must reach _onError, and all of them on the main thread.
 */
package com.baseframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.baseframe.enity.HttpResult;
import com.baseframe.event.MessageEvent;
import com.baseframe.network.ActivityLifeCycleEvent;
import com.baseframe.network.HttpFrameInitialize;
import com.baseframe.network.HttpUtil;
import com.baseframe.network.ProgressSubscriber;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;
import rx.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpUtilTest {

    public interface Api {
        @GET
        Observable<HttpResult<Map<String, Object>>> get(@Url String path);
    }

    /** Records what reaches the two callbacks and on which thread. */
    static class Rec extends ProgressSubscriber<Map<String, Object>> {
        /**
         * Stays null until _onNext runs; done() reads it.
         */
        Map<String, Object> data;
        /**
         * Boxed so that null means _onError has not run.
         */
        Integer code;
        String message;
        /**
         * Written by whichever callback ran last.
         */
        boolean onMain;

        /**
         * Passes showProgress through; the tests using the application context pass false.
         */
        Rec(Context context, boolean showProgress) {
            super(context, showProgress);
        }

        /**
         * One-argument form; oneArgumentFormShowsProgressUntilTheAnswer uses it with an activity
         * and expects a ProgressDialog.
         */
        Rec(Context context) {
            super(context);
        }

        @Override
        protected void _onNext(Map<String, Object> t) {
            data = t;
            // Looper.myLooper() is null on a thread without a looper, so this is simply false
            // there.
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        protected void _onError(int code, String message) {
            this.code = code;
            this.message = message;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        /**
         * Either callback counts as finished; runMainUntil polls this.
         */
        boolean done() {
            return data != null || code != null;
        }
    }

    public static class Events {
        /**
         * Event types in arrival order; the token test expects exactly one.
         */
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            types.add(event.getEventType());
        }
    }

    private HttpServer server;
    private Api api;
    /**
     * Count 1, so a single countDown frees the held handler; both a test and stopServer may
     * release it.
     */
    private final CountDownLatch slow = new CountDownLatch(1);
    /**
     * Counted down when a request reaches the default route, so a test can wait until the request
     * is at the server.
     */
    private final CountDownLatch slowArrived = new CountDownLatch(1);
    /**
     * Nothing in this class emits on it, so requests made through request() are never cut off by
     * lifecycle events.
     */
    private final PublishSubject<ActivityLifeCycleEvent> lifecycle = PublishSubject.create();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose a free port, read back below through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body;
            switch (path) {
                case "/ok": body = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"name\":\"x\"}}"; break;
                case "/nodata": body = "{\"code\":200,\"msg\":\"已提交\"}"; break;
                case "/token": body = "{\"code\":401,\"msg\":\"token失效\"}"; break;
                case "/garbage": body = "<html>busy</html>"; break;
                // Any other path, such as /slow: it signals arrival, then waits up to 5 s for
                // slow; the timeout keeps a forgotten release from holding the handler for ever.
                default:
                    slowArrived.countDown();
                    try {
                        slow.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                    }
                    body = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"name\":\"late\"}}";
            }
            // The length comes from the UTF-8 bytes, not the string, because the Chinese messages
            // take more than one byte per character.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        // The base URL ends in "/" so Retrofit can resolve the paths against it; getService builds
        // Api over a plain OkHttpClient.
        api = new HttpFrameInitialize<>("http://127.0.0.1:" + server.getAddress().getPort() + "/",
                Api.class, new OkHttpClient()).getService();
    }

    @After
    public void stopServer() {
        // Frees a handler still waiting on slow, so its thread is not left blocked for up to 5 s
        // after the test.
        slow.countDown();
        server.stop(0);
    }

    private void request(String path, Rec rec) {
        // Every call through here uses the same cache key, DESTROY as the event to stop at, and
        // the unused lifecycle subject.
        HttpUtil.getInstance().toSubscribe(api.get(path), rec, "cacheKey", ActivityLifeCycleEvent.DESTROY,
                lifecycle, false, false);
    }

    /**
     * Runs queued main-looper work every 10 ms until rec gets a callback or 5 s pass; a timeout
     * returns quietly, so the assertions that follow report the failure.
     */
    private static void runMainUntil(Rec rec) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!rec.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void dataOfCode200ReachesOnNextOnMainThreadEvenWhenStartedOffIt() throws Exception {
        final Rec rec = new Rec(RuntimeEnvironment.getApplication(), false);
        // MainActivity starts its config request from a Timer thread.
        Thread timer = new Thread(() -> request("/ok", rec));
        timer.start();
        timer.join();
        // Only the test thread idles the main looper, so delivery happens inside this call.
        runMainUntil(rec);
        assertEquals("x", rec.data.get("name"));
        assertNull(rec.code);
        // True although toSubscribe was called on the timer thread, so delivery was moved to the
        // main thread.
        assertTrue(rec.onMain);
    }

    @Test
    public void code200WithoutDataGoesToOnErrorWith200() throws Exception {
        Rec rec = new Rec(RuntimeEnvironment.getApplication(), false);
        request("/nodata", rec);
        runMainUntil(rec);
        assertNull(rec.data);
        // A 200 with no data field still goes to _onError, with the server's msg as the message.
        assertEquals(Integer.valueOf(200), rec.code);
        assertEquals("已提交", rec.message);
    }

    @Test
    public void tokenInvalidCodePostsEvent1021() throws Exception {
        Events events = new Events();
        // Unregistered in finally so the default bus does not keep this subscriber into later
        // tests.
        EventBus.getDefault().register(events);
        try {
            Rec rec = new Rec(RuntimeEnvironment.getApplication(), false);
            request("/token", rec);
            runMainUntil(rec);
            assertEquals(Integer.valueOf(401), rec.code);
            assertEquals("token失效", rec.message);
            assertEquals(1, events.types.size());
            assertEquals(1021, (int) events.types.get(0));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void unreadableBodyAndFailedConnectionGiveNon200CodeAndText() throws Exception {
        Rec garbage = new Rec(RuntimeEnvironment.getApplication(), false);
        request("/garbage", garbage);
        runMainUntil(garbage);

        // Once the server is stopped, the next request fails at connect time rather than at
        // parsing.
        server.stop(0);
        Rec refused = new Rec(RuntimeEnvironment.getApplication(), false);
        request("/ok", refused);
        runMainUntil(refused);

        for (Rec rec : new Rec[]{garbage, refused}) {
            assertNull(rec.data);
            // A code other than 200 with a non-empty message, on the main thread, for both a parse
            // failure and a connection failure.
            assertNotEquals(Integer.valueOf(200), rec.code);
            assertFalse(TextUtils.isEmpty(rec.message));
            assertTrue(rec.onMain);
        }
        // The two failures must also be told apart by their codes.
        assertNotEquals(garbage.code, refused.code);
    }

    @Test
    public void oneArgumentFormShowsProgressUntilTheAnswer() throws Exception {
        // setup() takes the activity through create, start and resume so it can show a dialog.
        ActivityController<TestMvpActivity> controller = Robolectric.buildActivity(TestMvpActivity.class).setup();
        Rec rec = new Rec(controller.get());
        request("/slow", rec);
        // /slow is held by the server, so the dialog is checked while the answer is still pending.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertTrue(dialog.isShowing());
        slow.countDown();
        runMainUntil(rec);
        assertEquals("late", rec.data.get("name"));
        // Dismissed once the answer has been delivered.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void destroyedScreenGetsNoAnswer() throws Exception {
        ActivityController<TestMvpActivity> controller = Robolectric.buildActivity(TestMvpActivity.class).setup();
        Rec rec = new Rec(controller.get(), false);
        // The activity's own lifecycle subject is used, so destroy() is what should end the
        // request.
        HttpUtil.getInstance().toSubscribe(api.get("/slow"), rec, "cacheKey", ActivityLifeCycleEvent.DESTROY,
                controller.get().getLifecycleSubject(), false, false);
        // OkHttp 3.14 can retry forever on a connection that a cancel closed while connecting:
        // the screen is destroyed once the request is at the server.
        slowArrived.await(5, TimeUnit.SECONDS);
        controller.pause().stop().destroy();
        // Released only after destroy; had the subscription survived, this answer would reach rec.
        slow.countDown();
        // The server answers one request at a time, so the slow answer is out before this one.
        Rec later = new Rec(RuntimeEnvironment.getApplication(), false);
        request("/ok", later);
        runMainUntil(later);
        // The extra sleep and idle let a late delivery to rec land before asserting that none
        // came.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(later.done());
        assertFalse(rec.done());
    }
}
