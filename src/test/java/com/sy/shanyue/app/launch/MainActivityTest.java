/*
 * Runs the launch path from LaunchActivity to MainActivity against the test server. It checks that
 * the config is stored, that a tab needing login opens LoginActivity, and how keys are handled.
 * Most tests follow the forced update: the dialog starts DownloadApkService, which polls
 * DownloadManager while the test moves the request through progress, failure, removal or success.
 * Each poll's cursor is recorded in a static list, so counting and inspecting it shows whether
 * polling goes on and whether cursors are closed. setUp clears that list and resets the server,
 * and tearDown stops the service and lets MainActivity's timer fire, so no test leaks state into
 * the next.
 */
package com.sy.shanyue.app.launch;

import static com.sy.shanyue.app.AppTestSupport.idleUntil;
import static com.sy.shanyue.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sy.shanyue.app.AppTestSupport;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.launch.view.LaunchActivity;
import com.sy.shanyue.app.launch.view.MainActivity;
import com.sy.shanyue.app.login.view.LoginActivity;
import com.sy.shanyue.app.my.EventLog;
import com.sy.shanyue.app.receiver.InstallAppTipsDialog;
import com.sy.shanyue.app.service.DownloadApkService;
import com.sy.shanyue.app.util.GetConfigDataUtil;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.version.VersionUpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * The shadow applies to every test here, so each DownloadManager.query the app makes returns a
 * recorded cursor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.DownloadCursorShadow.class)
public class MainActivityTest {

    /**
     * Android's download cursor reads every column as an int too; Robolectric's reads only the status so.
     * Keeps every cursor it gives out, to count the polls and see them closed.
     */
    @Implements(DownloadManager.class)
    public static class DownloadCursorShadow extends ShadowDownloadManager {
        /**
         * Synchronized because polls add to it while the test thread reads it.
         */
        static final List<Cursor> cursors = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            Cursor cursor = new CursorWrapper(super.query(query)) {
                @Override
                public int getInt(int column) {
                    // Non-status columns are read through getLong and cast, so sizes stored as
                    // long can be read with getInt as the app does.
                    return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
                }
            };
            // The cursor is recorded before the caller gets it, so even a poll that fails later is
            // counted and its closing can be checked.
            cursors.add(cursor);
            return cursor;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final EventLog log = new EventLog();
    /**
     * Stays null when a test never calls start, and tearDown then skips the activity.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Tests that destroy the service themselves set this to null, so tearDown does not destroy it
     * a second time.
     */
    private ServiceController<DownloadApkService> download;
    /**
     * Holds onStartCommand's return value for the sticky check.
     */
    private int startMode;

    @Before
    public void setUp() {
        // The server must be reset because startDownload edits the server's config object in
        // place.
        server().reset();
        AppTestSupport.forgetFileProviderRoots();
        // Allowed earlier by the user, so MainActivity's request (code 100) succeeds at once.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // Records events from the whole test, so checks such as log.last(1020) can find events
        // from start-up.
        log.start();
        // The list is static and outlives each test, so old cursors must not count toward this
        // one.
        DownloadCursorShadow.cursors.clear();
    }

    @After
    public void tearDown() {
        log.stop();
        // A service left running would keep adding cursors while the next test counts them.
        if (download != null) {
            download.destroy();
        }
        if (controller != null) {
            // MainActivity's 2 s timer touches its views: let it fire here, not in a later test.
            idleUntil(() -> controller.get().findViewById(R.id.rl_lauch_parent).getVisibility() == View.GONE);
            // Winds the activity down in the order Android uses.
            controller.pause().stop().destroy();
        }
    }

    /** The launcher starts LaunchActivity, which hands on to MainActivity. */
    private MainActivity start() {
        // setupActivity runs LaunchActivity through resume; it must finish and hand on the intent
        // MainActivity is built from.
        LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
        assertTrue(launch.isFinishing());
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup();
        return controller.get();
    }

    @Test
    public void startStoresTheConfigAndHidesTheCover() {
        MainActivity main = start();
        // The config arrives asynchronously, and a non-empty QQ group key marks that it has been
        // stored.
        idleUntil(() -> !TextUtils.isEmpty(PreferencesUtil.getInstance().getQqGroupKey()));
        assertEquals(View.GONE, main.findViewById(R.id.rl_lauch_parent).getVisibility());
        assertEquals("sy_group_key_0001", PreferencesUtil.getInstance().getQqGroupKey());
        assertEquals(10, PreferencesUtil.getInstance().getNewsPrice());
        assertEquals(15, PreferencesUtil.getInstance().getVideoPrice());
        // Version "1" here is the server's default; startDownload raises it to "2" to bring up the
        // forced update.
        assertEquals("1", GetConfigDataUtil.getInstance().getConfigBean().getLists2().getAndroid_app_version());
        // Start-up must log event 1020.
        assertNotNull(log.last(1020));
    }

    @Test
    public void tabWithoutTokenOpensLogin() {
        MainActivity main = start();
        main.findViewById(R.id.ll_my_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The pager stays on the first tab when login is required.
        assertEquals(0, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_viewpager)).getCurrentItem());
    }

    @Test
    public void backWarnsAndOtherKeysGoToTheWindow() {
        MainActivity main = start();
        // True means the key was consumed, and the toast asks for a second press before the app
        // exits.
        assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一下，退出应用", ShadowToast.getTextOfLatestToast());
        // Not taken by the screen, the window's default handling sets the volume.
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void downloadIsNotRestartedWithoutItsIntentAndEndsWithTheService() throws Exception {
        startDownload();
        // Android restarts only a sticky service after its process was killed, and with no intent.
        assertEquals(Service.START_NOT_STICKY, startMode);
        // Destroyed here and set to null so the check runs after the service has ended and
        // tearDown skips it.
        download.destroy();
        download = null;
        assertPollingStopped();
    }

    @Test
    public void largeDownloadShowsItsProgress() throws Exception {
        ShadowDownloadManager.ShadowRequest request = startDownload();
        // 30,000,000 of 40,000,000 bytes is 75%, and 30,000,000 × 100 is already past
        // Integer.MAX_VALUE, so the percentage must be worked out without overflowing an int.
        request.setTotalSize(40_000_000L);
        request.setBytesSoFar(30_000_000L);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.tv_download);
        idleUntil(() -> "75%".equals(button.getText().toString()));
    }

    @Test
    public void failedDownloadTellsTheUserAndStopsPolling() throws Exception {
        ShadowDownloadManager.ShadowRequest request = startDownload();
        // A non-zero total makes the failed status the only reason the poll fails.
        request.setTotalSize(1000);
        request.setStatus(DownloadManager.STATUS_FAILED);
        idleUntil(() -> "网络异常，新版本下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertPollingStopped();
    }

    @Test
    public void removedDownloadTellsTheUserAndStopsPolling() throws Exception {
        ShadowDownloadManager.ShadowRequest request = startDownload();
        // After the removal, the next query finds no row for this request.
        app.getSystemService(DownloadManager.class).remove(request.getId());
        idleUntil(() -> "新版本下载已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertPollingStopped();
    }

    @Test
    public void pollsOfAnUnknownSizeCloseTheirCursors() throws Exception {
        // Until the size is known the stand-in reports a total of 0, and each poll fails.
        startDownload();
        // Three or more polls show the loop kept going while the total stayed 0.
        idleUntil(() -> DownloadCursorShadow.cursors.size() >= 3);
        download.destroy();
        download = null;
        // The list is copied before streaming because polls may still add to it; every recorded
        // cursor, failed polls included, must end up closed.
        idleUntil(() -> new ArrayList<>(DownloadCursorShadow.cursors).stream().allMatch(Cursor::isClosed));
    }

    @Test
    public void forcedUpdateDownloadsAndInstalls() throws Exception {
        // With install permission allowed, the finished download can go straight to the installer.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        VersionUpdateDialog dialog = downloadNewVersion();
        TextView button = dialog.findViewById(R.id.tv_download);
        idleUntil(() -> "安装最新版本".equals(button.getText().toString()));

        button.performClick();
        // Read from the application's shadow, so the install intent is found whichever context
        // started it.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over through the app's FileProvider authority, not as a file path.
        assertEquals("com.sy.shanyue.app.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/闪阅/闪阅.apk"));
    }

    @Test
    public void downloadWithoutInstallPermissionLeadsToSettings() throws Exception {
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        downloadNewVersion();
        // Without install permission, a tips dialog appears instead of the installer.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof InstallAppTipsDialog);

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_setting).performClick();
        // Settings is opened for a result, so the app can learn when the user returns.
        Intent settings = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertEquals(Uri.parse("package:com.sy.shanyue.app"), settings.getData());
    }

    /** The service polls every 300 ms: a tick under way ends, then no query comes for a second. */
    private static void assertPollingStopped() throws InterruptedException {
        // 400 ms covers more than one 300 ms interval, so a tick already running can finish before
        // the count is taken.
        Thread.sleep(400);
        int polls = DownloadCursorShadow.cursors.size();
        // A further second spans three more intervals, so any loop still running would add
        // cursors.
        Thread.sleep(1000);
        assertEquals(polls, DownloadCursorShadow.cursors.size());
    }

    /** The forced update's dialog shows and its "download" starts DownloadApkService. */
    private ShadowDownloadManager.ShadowRequest startDownload() {
        // Raising the server's version to "2" above the app's "1", with android_isdownload "1",
        // brings up an update dialog that has no close button.
        JsonObject lists2 = server().config().getAsJsonObject("lists2");
        lists2.addProperty("android_app_version", "2");
        lists2.addProperty("android_isdownload", "1");
        start();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        VersionUpdateDialog dialog = (VersionUpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals(lists2.get("android_download_msg").getAsString(), ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());

        TextView button = dialog.findViewById(R.id.tv_download);
        button.performClick();
        // The button shows a waiting label as soon as it is tapped.
        assertEquals("下载中,请稍候...", button.getText().toString());
        Intent service = shadowOf(app).getNextStartedService();
        assertTrue(service.getStringExtra("download_url").endsWith("/download/shanyue.apk"));
        // The started service is not run by Robolectric, so it is built from the same intent and
        // onStartCommand is called directly to capture its start mode.
        download = Robolectric.buildService(DownloadApkService.class, service).create();
        startMode = download.get().onStartCommand(service, 0, 1);

        // The first request queued must be for the URL the service received.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(app.getSystemService(DownloadManager.class)).getRequest(0));
        assertEquals(service.getStringExtra("download_url"), request.getUri().toString());
        return request;
    }

    /**
     * A forced update is on the server: the dialog shows, "download" starts DownloadApkService, and
     * Android's DownloadManager reports progress, then the APK (this app's own package) in place.
     */
    private VersionUpdateDialog downloadNewVersion() throws Exception {
        ShadowDownloadManager.ShadowRequest request = startDownload();
        VersionUpdateDialog dialog = (VersionUpdateDialog) ShadowDialog.getLatestDialog();
        TextView button = dialog.findViewById(R.id.tv_download);
        // 500 of 1000 bytes should read as 50%.
        request.setTotalSize(1000);
        request.setBytesSoFar(500);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        idleUntil(() -> "50%".equals(button.getText().toString()));

        Properties config = new Properties();
        // Robolectric's test_config.properties names this app's resource APK, so copying it to the
        // download destination puts a real APK of this package there.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        Files.copy(Paths.get(config.getProperty("android_resource_apk")), new File(request.getDestination().getPath()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // Bytes equal to the total plus a successful status complete the download.
        request.setBytesSoFar(1000);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        return dialog;
    }
}
