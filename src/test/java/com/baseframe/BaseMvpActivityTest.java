/*
 * Checks the base activity behaviour through TestMvpActivity under Robolectric: the order of the
 * creation hooks, registration in ActivityTaskManager, the destroy event and the presenter's
 * detach, closing every screen but one, and edge swipes that finish the screen.
 */
package com.baseframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baseframe.mvp.factory.Presenter;
import com.baseframe.network.ActivityLifeCycleEvent;
import com.baseframe.util.activity.ActivityTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Uses a plain Application in place of any application class the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseMvpActivityTest {

    /**
     * A second activity class, so the task manager holds entries under two different class names.
     */
    @Presenter(TestMvpActivity.TestPresenter.class)
    public static class OtherActivity extends TestMvpActivity {
    }

    @Test
    public void onCreateRunsHooksInOrderAndDestroyEndsEverything() {
        // setup() drives create, start and resume, so every hook has run before their order is
        // checked.
        ActivityController<TestMvpActivity> controller = Robolectric.buildActivity(TestMvpActivity.class).setup();
        TestMvpActivity activity = controller.get();
        assertEquals(Arrays.asList("getContentViewId", "initConfigData", "initTitleView:true", "initData",
                "initView", "initFunction:true"), activity.calls);
        assertSame(activity, ActivityTaskManager.getInstance().getActivity(TestMvpActivity.class.getName()));

        // Subscribed after setup, so only later events are recorded; the expected list requires
        // that pause and stop add nothing and destroy adds DESTROY once.
        final List<ActivityLifeCycleEvent> events = new ArrayList<>();
        activity.getLifecycleSubject().subscribe(events::add);
        // Kept before destroy so that its view can be checked afterwards.
        TestMvpActivity.TestPresenter presenter = activity.getPresenter();
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList(ActivityLifeCycleEvent.DESTROY), events);
        assertNull(presenter.getView());
        // After destroy, the manager no longer returns this instance under the class name.
        assertNotSame(activity, ActivityTaskManager.getInstance().getActivity(TestMvpActivity.class.getName()));
    }

    @Test
    public void closeAllExceptOneFinishesTheOthers() {
        TestMvpActivity kept = Robolectric.buildActivity(TestMvpActivity.class).setup().get();
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class).setup().get();
        // Only TestMvpActivity's name is kept; OtherActivity extends it but is not matched by that
        // name, so it is finished.
        ActivityTaskManager.getInstance().closeAllActivityExceptOne(TestMvpActivity.class.getName());
        assertTrue(other.isFinishing());
        assertFalse(kept.isFinishing());
    }

    /**
     * Sends DOWN, then five MOVE events 16 ms apart, then UP at 100 ms, all at mid-height; for a
     * swipe from 2 to 800 the moves land at 161.6, 321.2, 480.8, 640.4 and 800. Idling the main
     * looper then runs any work the swipe posted, so isFinishing reflects it.
     */
    private static void swipe(View decor, float fromX, float toX) {
        float y = decor.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 5; i++) {
            float x = fromX + (toX - fromX) * i / 5;
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void swipeFromAnEnabledEdgeFinishesTheScreen() {
        TestMvpActivity left = Robolectric.buildActivity(TestMvpActivity.class).setup().get();
        View decor = left.getWindow().getDecorView();
        int width = decor.getWidth();
        swipe(decor, width - 2, width * 0.1f);   // the right edge is off at first
        assertFalse(left.isFinishing());
        swipe(decor, 2, width * 0.8f);
        assertTrue(left.isFinishing());

        TestMvpActivity off = Robolectric.buildActivity(TestMvpActivity.class).setup().get();
        // Same left-edge swipe as the one that finished the first screen, so only the disabled
        // flag can keep this screen open.
        off.setSwipeBackEnable(false);
        swipe(off.getWindow().getDecorView(), 2, width * 0.8f);
        assertFalse(off.isFinishing());
    }
}
