package com.sy.shanyue.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.sy.shanyue.app.util.PreferencesUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Shared helpers for the tests: the backend stand-in, logging in, and running the main looper.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The backend stand-in, started once; the app's requests go to it. */
    public static StubServer server() {
        return StubServer.shared();
    }

    /**
     * FileProvider keeps the storage roots it first saw in a static cache, and each test has other
     * temporary folders: a test that shares a file through it starts without them.
     */
    public static void forgetFileProviderRoots() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** What the WeChat, QQ or Weibo stand-in took, as it wrote it to the log under that tag. */
    public static List<String> sentTo(String tag) {
        List<String> taken = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            taken.add(item.msg);
        }
        return taken;
    }

    /** Logs the seeded user with this phone in on the server and stores token and uid as the app does. */
    public static void loginAs(String phone) {
        PreferencesUtil.getInstance().setToken(server().tokenFor(phone));
        PreferencesUtil.getInstance().setUid(server().uid(phone));
    }

    /** Runs the main looper until cond holds (requests answer on other threads); fails after ~10 s. */
    public static void idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Advances the main looper's clock by ms, running what falls due. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
