/*
 * Opens settings with the MyTestUser bean under the userBean key against a freshly reset server,
 * then taps one row per test. The tests check the user name and id, and that clearing the cache
 * deletes a file written to the cache directory and shows 0B. They also check that the chosen
 * image mode is shown and saved in PreferencesUtil, and that the update check follows the stored
 * config version. The last test checks that rating and font size start the market and the
 * text-size screen.
 */
package com.sy.shanyue.app.my;

import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.my.view.SettingActivity;
import com.sy.shanyue.app.my.view.TextSizeChangeActivity;
import com.sy.shanyue.app.util.GetConfigDataUtil;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.version.VersionUpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Settings, opened by the "my" page (bridge id 111) with the user's bean.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity activity;

    @Before
    public void open() {
        server().reset();
        activity = launch();
    }

    private static SettingActivity launch() {
        Bundle bundle = new Bundle();
        // This screen reads the bean under userBean, not the value key the income screen uses.
        bundle.putSerializable("userBean", MyTestUser.bean());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndClearsTheCache() throws Exception {
        assertEquals("闪阅读者", text(R.id.tv_user_name));
        // The id row shows the seeded uid 10001 carried in the bean.
        assertEquals("ID：10001", text(R.id.tv_user_id));
        // Writes a 4096-byte file into the cache directory so the clear has something known to
        // delete.
        File cached = new File(activity.getCacheDir(), "pic.bin");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[4096]);
        out.close();

        activity.findViewById(R.id.rl_cache_clear).performClick();

        assertFalse(cached.exists());
        // After the clear the size row reads 0B and the file is gone.
        assertEquals("0B", text(R.id.tv_show_cache_size));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageModeIsPickedAndKept() {
        activity.findViewById(R.id.rl_network_setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rb_low).performClick();
        dialog.findViewById(R.id.tv_affirm).performClick();

        assertEquals("省流量", text(R.id.tv_state_name));
        // The chosen mode is stored under the same label the row shows.
        assertEquals("省流量", PreferencesUtil.getInstance().getNetworkImageState());
    }

    @Test
    public void checkUpdateShowsTheDialogOnlyForANewerVersion() {
        // With the stored version at 1 the check reports up to date; with 2 it opens
        // VersionUpdateDialog.
        storeConfig("1");
        activity.findViewById(R.id.rl_check_update).performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        storeConfig("2");
        // The second check runs on a new screen launched after version 2 is stored.
        activity = launch();
        activity.findViewById(R.id.rl_check_update).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
    }

    /** Stores the stand-in's config as the launch does after /Index/getIndexSuspConfig. */
    private static void storeConfig(String androidAppVersion) {
        // Edits the server's config in place, then stores the whole config JSON in preferences as
        // the app's own copy.
        server().config().getAsJsonObject("lists2").addProperty("android_app_version", androidAppVersion);
        PreferencesUtil.getInstance().setConfigInfoDetail(server().config().toString());
        // clearBean follows the store so the next check uses the newly stored config.
        GetConfigDataUtil.getInstance().clearBean();
    }

    @Test
    public void rateOpensTheMarketAndFontSizeItsScreen() {
        activity.findViewById(R.id.rl_score).performClick();
        // The market intent is read from the application's shadow rather than the activity's, so
        // it is started through the application context.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The market link names the app's own package.
        assertEquals("market://details?id=com.sy.shanyue.app", market.getDataString());

        activity.findViewById(R.id.rl_text_size_change).performClick();
        assertEquals(TextSizeChangeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
