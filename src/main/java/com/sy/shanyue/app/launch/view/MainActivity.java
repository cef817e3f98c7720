/*
 * Hosts the three-page main screen behind a launch layout and drives startup, tab switching,
 * logout handling and app-update install. initFunction records the launch, requests four
 * permissions with code 100 and builds the pager. Whichever permission callback fires then starts
 * a 2000 ms timer that requests the config detail and hides the launch layout. The result comes
 * back in getVersionDetailSucess, which keeps it in configInfoBean and may open the update dialog
 * through startJudgeUpdate. EventBus messages switch pages, clear the token or show dialogs, and
 * the tab highlight follows the pager through tabBtnSwitch. initView must run before initFunction,
 * since the pager setup uses the views it finds.
 */
package com.sy.shanyue.app.launch.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.DeviceUtils;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityTaskManager;
import com.baseframe.util.activity.ActivityUtils;
import com.baseframe.util.log.LogUtil;
import com.baseframe.util.res.ResHelper;
import com.baseframe.widget.MyViewPager;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.apprentice.view.ApprenticeInviteFriendFragment;
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.launch.adapter.MainFragmentAdapter;
import com.sy.shanyue.app.launch.contract.MainContract;
import com.sy.shanyue.app.launch.presenter.MainPresenter;
import com.sy.shanyue.app.login.view.LoginActivity;
import com.sy.shanyue.app.my.bean.ConfigInfoBean;
import com.sy.shanyue.app.my.view.MyFragment;
import com.sy.shanyue.app.my.view.SettingActivity;
import com.sy.shanyue.app.my.view.UserDetailActivity;
import com.sy.shanyue.app.my.view.dialog.ShowImageDialog;
import com.sy.shanyue.app.news.view.NewsFragment;
import com.sy.shanyue.app.receiver.InstallAppTipsDialog;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.util.youmeng.EventStatisticalReportUtil;
import com.sy.shanyue.app.version.VersionUpdateDialog;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Presenter(MainPresenter.class)
public class MainActivity extends BaseActivity<MainContract.IMainPresenter> implements MainContract.IMainView, View.OnClickListener {
    /**
     * Launch layout; the timer task sets it GONE 2000 ms after a permission callback starts the
     * timer.
     */
    private RelativeLayout rl_lauch_parent;
    /**
     * Created in startTimer and cancelled in onDestroy, so a pending task does not run after the
     * activity is destroyed.
     */
    private Timer timer;
    private MyViewPager vp_viewpager;
    private LinearLayout ll_news_btn, ll_apprentice_btn, ll_my_btn;

    private ImageView iv_news_btn;
    private TextView tv_news_btn_text, tv_apprentice_btn_text;

    /**
     * Latest config detail from getVersionDetailSucess; stays null until the first successful
     * response, which startJudgeUpdate checks.
     */
    private ConfigInfoBean.ConfigInfo configInfoBean;


    @Override
    public int getContentViewId() {
        return R.layout.launch_mainactivity;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);
        rl_lauch_parent = findViewById(R.id.rl_lauch_parent);
        ll_news_btn = findViewById(R.id.ll_news_btn);
        ll_apprentice_btn = findViewById(R.id.ll_apprentice_btn);
        ll_my_btn = findViewById(R.id.ll_my_btn);
        vp_viewpager = findViewById(R.id.vp_viewpager);
        iv_news_btn = findViewById(R.id.iv_news_btn);
        tv_news_btn_text = findViewById(R.id.tv_news_btn_text);
        tv_apprentice_btn_text = findViewById(R.id.tv_apprentice_btn_text);

        ll_news_btn.setOnClickListener(this);
        ll_apprentice_btn.setOnClickListener(this);
        ll_my_btn.setOnClickListener(this);

        // Swiping is allowed only when logged in, matching onClick, which sends logged-out users
        // to LoginActivity instead of pages 1 and 2; events 1001 and 1002 later toggle this.
        if (checkLogin()) {
            vp_viewpager.setCanScrollble(true);
        } else {
            vp_viewpager.setCanScrollble(false);
        }
    }

    @Override
    public void initFunction() {
        // Launch bookkeeping runs before the permission request; the request's outcome arrives in
        // doSomething or doFailSomething through onRequestPermissionsResult.
        getPresenter().initLaunchState();
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE
                )
                .request();

        // The pager is built right away, while the config request waits for the permission
        // callback and its timer.
        startLaunch();
    }

    private boolean isShowUpdateAlert = false;

    private void initViewPager() {
        // A limit of 3 covers both neighbours of any of the three pages, so all fragments stay
        // alive while switching tabs.
        vp_viewpager.setOffscreenPageLimit(3);
        MainFragmentAdapter adapter = new MainFragmentAdapter(getSupportFragmentManager());
        // The adapter order fixes the page indices used throughout this class: 0 news, 1
        // apprentice, 2 my.
        adapter.addFragment(new NewsFragment(), getString(R.string.main_news_btn_name));
        adapter.addFragment(new ApprenticeInviteFriendFragment(), getString(R.string.main_apprentice_btn_name));
        adapter.addFragment(new MyFragment(), getString(R.string.main_my_btn_name));
        vp_viewpager.setAdapter(adapter);
        vp_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with swipes and with setCurrentItem calls that
                // change the page.
                switch (position) {
                    case 0:
                        tabBtnSwitch(ll_news_btn);
                        break;
                    case 1:
                        tabBtnSwitch(ll_apprentice_btn);
                        break;
                    case 2:
                        tabBtnSwitch(ll_my_btn);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp_viewpager.setCurrentItem(0);
        // The news tab is highlighted directly here rather than relying on onPageSelected for the
        // initial page.
        tabBtnSwitch(ll_news_btn);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen dispatches the result to the @PermissionSuccess or @PermissionFail method
        // whose requestCode matches.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
        LogUtil.e("权限获取成功方法执行");
        // Both outcomes of request 100 start the timer, so startup continues even when permissions
        // are refused.
        startTimer();

    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        LogUtil.e("权限获取失败方法执行");
        startTimer();
        ToastUtil.showText(this, "未给予权限,可能会影响您的正常使用");
    }


    private void startTimer() {
        // Each call makes a new Timer; the task runs once after 2000 ms on the timer's own thread,
        // which is why hiding the layout is posted with runOnUiThread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getPresenter().getVersionDetail();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rl_lauch_parent.setVisibility(View.GONE);
                    }
                });
            }
        }, 2000);
    }

    @PermissionSuccess(requestCode = 200)
    public void versionDialogSomething() {
        // versionUpdateDialog exists only after startJudgeUpdate has shown it, so a grant before
        // that does nothing.
        if (versionUpdateDialog != null) {
            versionUpdateDialog.startDownload();
        }
    }

    @PermissionFail(requestCode = 200)
    public void versionDialogFailSomething() {
        ToastUtil.showText(this, "未给予权限,无法使用下载功能");
    }

    /**
     * Time of the last back press that showed the exit toast, compared in onKeyDown.
     */
    private long time = 0;
    private VersionUpdateDialog versionUpdateDialog;

    private void startLaunch() {
        initViewPager();
        PreferencesUtil.getInstance().setLaunchState(false);
    }

    @Override
    public void onClick(View v) {
        // Pages 1 and 2 require a login and otherwise open LoginActivity; the news page never
        // checks login.
        switch (v.getId()) {
            case R.id.ll_apprentice_btn:
                if (checkLogin()) {
                    tabBtnSwitch(ll_apprentice_btn);
                    vp_viewpager.setCurrentItem(1);
                    EventStatisticalReportUtil.getInstance().mainInviteButtonClickEventReport();     //主页邀请按钮点击事件上报
                } else {
                    ActivityUtils.launchActivity(this, LoginActivity.class);
                }
                break;
            case R.id.ll_my_btn:
                if (checkLogin()) {
                    tabBtnSwitch(ll_my_btn);
                    vp_viewpager.setCurrentItem(2);
                    EventStatisticalReportUtil.getInstance().mainMyButtonClickEventReport();      //主页我的按钮点击事件上报
                } else {
                    ActivityUtils.launchActivity(this, LoginActivity.class);
                }
                break;
            case R.id.ll_news_btn:
                tabBtnSwitch(ll_news_btn);
                vp_viewpager.setCurrentItem(0);
                EventStatisticalReportUtil.getInstance().mainNewsButtonClickEventReport();      //主页新闻按钮点击事件上报
                break;
        }
    }


    private void tabBtnSwitch(View view) {
        // Clears all three tab selections before selecting the given view, so one tab is marked;
        // pass one of the three tab layouts.
        ll_news_btn.setSelected(false);
        ll_apprentice_btn.setSelected(false);
        ll_my_btn.setSelected(false);
        view.setSelected(true);
    }

    /**
     * EventBus calls this on the main thread, so the view and pager changes here need no posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getEventType() == 1002) {
            // Closes the settings and user-detail screens, clears the token, returns to the news
            // page and locks swiping.
            ActivityTaskManager.getInstance().removeActivity(SettingActivity.class.getName());
            ActivityTaskManager.getInstance().removeActivity(UserDetailActivity.class.getName());
            PreferencesUtil.getInstance().setToken("");
            tabBtnSwitch(ll_news_btn);
            vp_viewpager.setCurrentItem(0);
            ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.my_detail_exit_login_sucess_text));
            vp_viewpager.setCanScrollble(false);
        } else if (event.getEventType() == 1001) {
            vp_viewpager.setCanScrollble(true);
        } else if (event.getEventType() == 1009) {
            // Keeps only this activity in the task manager before switching page; onPageSelected
            // updates the tab highlight when the page actually changes.
            ActivityTaskManager.getInstance().closeAllActivityExceptOne(MainActivity.class.getName());
            vp_viewpager.setCurrentItem(1);
        } else if (event.getEventType() == 1010) {
            ActivityTaskManager.getInstance().closeAllActivityExceptOne(MainActivity.class.getName());
            vp_viewpager.setCurrentItem(0);
        } else if (event.getEventType() == 1011) {
            ActivityTaskManager.getInstance().closeAllActivityExceptOne(MainActivity.class.getName());
            vp_viewpager.setCurrentItem(0);
        } else if (event.getEventType() == 1016) {
            // Kept in the field so onResume can show it again and onActivityResult can dismiss it
            // before installing.
            dialog = new InstallAppTipsDialog(this);
            dialog.show();
        } else if (event.getEventType() == 1018) {
            isShowUpdateAlert = true;
            // Fetches the config again; its result re-runs the version check in
            // getVersionDetailSucess.
            getPresenter().getVersionDetail();
        } else if (event.getEventType() == 1019) {
            // Only a dialog that is currently showing gets its button text changed.
            if (versionUpdateDialog != null && versionUpdateDialog.isShowing()) {
                versionUpdateDialog.changeBtnText("安装最新版本");
            }
        } else if (event.getEventType() == 1021) {
            LogUtil.e("获取到token失效事件");
            // Clears the token, keeps only this activity, returns to the news tab and opens
            // LoginActivity.
            PreferencesUtil.getInstance().setToken("");
            ActivityTaskManager.getInstance().closeAllActivityExceptOne(getClass().getName());
            vp_viewpager.setCurrentItem(0);
            tabBtnSwitch(ll_news_btn);
            ActivityUtils.launchActivity(this, LoginActivity.class);
            ToastUtil.showText(this, "登录已过期，请重新登录");
        }
    }

    private InstallAppTipsDialog dialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is still null if no permission callback has run yet.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // dialog is set only by event 1016 and never cleared in this class, so after that event it
        // is dismissed and shown again on every resume.
        if (dialog != null) {
            dialog.dismiss();
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK, including a return from the
        // unknown-sources settings screen below, leads to the install attempt.
        if (resultCode == Activity.RESULT_OK) {
            String apkName = ResHelper.getInstance().getString(R.string.app_name);
            if (!TextUtils.isEmpty(apkName)) {
                // Expected download path: for app_name "Foo" this is <external
                // storage>/Foo/Foo.apk.
                File file = new File(Environment.getExternalStorageDirectory() +
                        "/" + apkName + "/" + apkName + ".apk");
                if (file != null && file.exists()) {
                    // canRequestPackageInstalls exists from Android O, where the per-app
                    // unknown-sources grant is checked before installing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean b = getPackageManager().canRequestPackageInstalls();
                        if (b) {
                            //安装应用的逻辑
                            if (dialog != null) {
                                // The tips dialog is closed before the package installer opens.
                                dialog.dismiss();
                            }
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            Uri downloadFileUri = Uri.fromFile(file);
                            install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(install);
                        } else {
                            //请求安装未知应用来源的权限
                            Uri packageURI = Uri.parse("package:" + DeviceUtils.getMyPackageName(this));
                            // Opens the unknown-sources setting for this package; if it returns
                            // RESULT_OK, this method runs again and re-checks the grant.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                            startActivityForResult(intent, 0);
                        }
                    }
                } else {
                    // A missing apk file is reported to the user as a failed download.
                    ToastUtil.showText(MainActivity.this, "网络异常，新版本下载失败");
                }
            } else {
                LogUtil.e("apkName 为 null");
            }
        }
    }


    /**
     * Needs configInfoBean from a successful response. The update dialog opens only when channels
     * is 0 and the installed versionCode is below the parsed android_app_version; otherwise a
     * logged-out user sees ShowImageDialog. When called from getVersionDetailSucess the version is
     * already lower, so there the else branch means a nonzero channels value. A non-numeric
     * version string makes Integer.parseInt throw NumberFormatException.
     */
    public void startJudgeUpdate() {
        if (configInfoBean == null) {
            LogUtil.e("configInfoBean 是 null");
        } else {
            if (configInfoBean.getChannels() == 0 && DeviceUtils.getVersionCode(MainActivity.this) < Integer.parseInt(configInfoBean.getAndroid_app_version())) {        //如果获取的当前版本号小于接口返回的版本号
                versionUpdateDialog = new VersionUpdateDialog(MainActivity.this, configInfoBean);
                versionUpdateDialog.show();
            } else {
                if (!checkLogin()) {
                    try {
                        // This local dialog shadows the dialog field, which stays unchanged; any
                        // exception from creating or showing it is caught and printed.
                        ShowImageDialog dialog = new ShowImageDialog(MainActivity.this);
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void getVersionDetailSucess(ConfigInfoBean.ConfigInfo bean) {
        LogUtil.e("获取版本信息成功");
        configInfoBean = bean;
        // Posts MessageEvent 1020 on the default EventBus for each successful response, before the
        // version check.
        EventBus.getDefault().post(new MessageEvent(1020));
        // Example: installed versionCode 12 with android_app_version "13" gives 12 < 13, so
        // startJudgeUpdate runs; "12" skips it.
        if (DeviceUtils.getVersionCode(MainActivity.this) < Integer.parseInt(configInfoBean.getAndroid_app_version())) {
            startJudgeUpdate();
            isShowUpdateAlert = false;
        }
        if (configInfoBean != null && !TextUtils.isEmpty(configInfoBean.getQq_group_key())) {
            // Only a non-empty QQ group key overwrites the saved one.
            PreferencesUtil.getInstance().saveQqGroupKey(configInfoBean.getQq_group_key());
        }
    }

    @Override
    public void getVersionDetailFaild(String message) {
        LogUtil.e("获取版本信息失败" + message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first press shows the toast and stores the time; a second press within 2000 ms
            // ends the process. Example: presses at 10000 and 11500 ms differ by 1500, so
            // System.exit(0) runs; presses at 10000 and 13000 show the toast again.
            if ((System.currentTimeMillis() - time) > 2000) {

                ToastUtil.showText(this, "再按一下，退出应用");

                time = System.currentTimeMillis();

            } else {

                System.exit(0);

            }
        }
        // Returns true for every back key event, including ACTION_UP, so the default back handling
        // never runs; other keys go to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
