/*
 * Runs the app start as one Robolectric test. It takes the backend from the shanyue.api.url
 * property or starts StubServer, then starts MainActivity with the very intent LaunchActivity
 * sent. It grants whatever MainActivity asked for and pumps the main looper against a 30 s limit.
 * It then reads the screen through the decor view, both for printing and for the PNG.
 */
package com.sy.shanyue.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sy.shanyue.app.launch.view.LaunchActivity;
import com.sy.shanyue.app.launch.view.MainActivity;
import com.sy.shanyue.app.util.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import stubserver.StubServer;

/**
 * The start: Robolectric hosts the app. Run as {@code mvn -q test -Dtest=AppStart}
 * (add {@code -Dshanyue.api.url=http://host:port/} to use a backend already running; else the
 * backend stand-in starts in-process). It launches LaunchActivity, follows it to MainActivity,
 * allows the permissions it asks for, runs the main looper until the first news list shows and the config is stored,
 * prints the texts on screen and writes target/screens/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The shared server is started only when no address was given.
        if (System.getProperty("shanyue.api.url") == null) {
            StubServer.shared();
        }
        System.out.println("backend: " + System.getProperty("shanyue.api.url"));

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The intent LaunchActivity passed to startActivity; it is reused so MainActivity gets the
        // same extras.
        Intent next = shadowOf(launch).getNextStartedActivity();
        System.out.println("LaunchActivity started " + next.getComponent().getClassName() + ", finishing: " + launch.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        // The user allows what MainActivity asks for.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        if (asked != null) {
            System.out.println("permissions asked (" + asked.requestCode + "): " + Arrays.toString(asked.requestedPermissions));
            shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
            // One result per requested permission, each PERMISSION_GRANTED.
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }

        View screen = main.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 30_000;
        // The loop leaves only once the launch overlay is not visible, a list has rows, and
        // getQqGroupKey returns a non-empty value; any one failing keeps it looping.
        while (main.findViewById(R.id.rl_lauch_parent).getVisibility() == View.VISIBLE || !listShown(screen)
                || TextUtils.isEmpty(PreferencesUtil.getInstance().getQqGroupKey())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no news list within 30 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the request threads time between idles.
            Thread.sleep(50);
        }
        // One more idle runs work posted by the last callbacks before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("---- on screen (" + main.getClass().getSimpleName() + ")");
        printTexts(screen);

        // Sized to the laid-out decor view; with NATIVE graphics mode, draw produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screens/main.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- wrote " + png.getAbsolutePath());
    }

    /** A list on screen with rows laid out. */
    private static boolean listShown(View view) {
        // isShown checks the whole ancestor chain, so a hidden branch ends the search there.
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof RecyclerView) {
            // A RecyclerView counts only once it has laid out at least one child; its children are
            // not searched further.
            return ((RecyclerView) view).getChildCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (listShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Prints in depth-first order, skipping hidden branches and empty texts; buttons are TextViews
     * too, so their labels appear.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
