/*
 * Runs the settings screen for the signed-in user. initData takes a UserDetailBean from the
 * launching intent and finishes with a toast if it is absent. initView binds the rows to onClick
 * and shows the cache size, and initFunction fills in name, ID, avatar, font-size label and the
 * image network state. onClick routes each row to another screen, a dialog or an in-place action.
 * onMessageEvent keeps userDetailBean and the labels current when other screens post EventBus
 * events.
 */
package com.sy.shanyue.app.my.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.DataCleanManager;
import com.baseframe.util.DeviceUtils;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityTaskManager;
import com.baseframe.util.activity.ActivityUtils;
import com.baseframe.util.imageloader.GlideHelper;
import com.baseframe.util.res.ResHelper;
import com.baseframe.widget.CircleImageView;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.base.MyApplication;
import com.sy.shanyue.app.my.bean.UserDetailBean;
import com.sy.shanyue.app.my.contract.SettingContract;
import com.sy.shanyue.app.my.presenter.SettingPresenter;
import com.sy.shanyue.app.my.view.dialog.ChangeDetailDialog;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.version.VersionUpdateDialog;
import com.sy.shanyue.app.web.view.WebActivity;

import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :  设置
 */
@Presenter(SettingPresenter.class)
public class SettingActivity extends BaseActivity<SettingContract.ISettingPresenter> implements SettingContract.ISettingView, View.OnClickListener, ChangeDetailDialog.ChangeDetailCallback {

    private RelativeLayout rl_user_detail, rl_text_size_change, rl_cache_clear, rl_check_update, rl_about, rl_private_agreement, rl_score, rl_network_setting;
    private TextView tv_user_name, tv_state_name, tv_user_id, tv_text_size, tv_show_cache_size;
    private CircleImageView civ_user_header;
    private VersionUpdateDialog versionUpdateDialog;
    private UserDetailBean userDetailBean;


    @Override
    public int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {
        // Reads the Serializable extra stored under "userBean". getExtras() is dereferenced
        // directly, so the intent must carry a bundle. Because the bean may be null here,
        // initFunction guards its own use of it with a second null check.
        userDetailBean = (UserDetailBean) getIntent().getExtras().get("userBean");
        if (userDetailBean == null) {
            ActivityTaskManager.getInstance().finisActivity(this);
            ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.bind_phone_error_tips_text));
        }

    }

    @Override
    public void initView() {
        rl_user_detail = findViewById(R.id.rl_user_detail);
        rl_text_size_change = findViewById(R.id.rl_text_size_change);
        rl_cache_clear = findViewById(R.id.rl_cache_clear);
        rl_check_update = findViewById(R.id.rl_check_update);
        rl_about = findViewById(R.id.rl_about);
        tv_user_name = findViewById(R.id.tv_user_name);
        rl_private_agreement = findViewById(R.id.rl_private_agreement);
        tv_state_name = findViewById(R.id.tv_state_name);
        tv_user_id = findViewById(R.id.tv_user_id);
        tv_text_size = findViewById(R.id.tv_text_size);
        tv_show_cache_size = findViewById(R.id.tv_show_cache_size);
        civ_user_header = findViewById(R.id.civ_user_header);
        rl_score = findViewById(R.id.rl_score);
        rl_network_setting = findViewById(R.id.rl_network_setting);
        rl_user_detail.setOnClickListener(this);
        rl_text_size_change.setOnClickListener(this);
        rl_check_update.setOnClickListener(this);
        rl_private_agreement.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_cache_clear.setOnClickListener(this);
        rl_score.setOnClickListener(this);
        rl_network_setting.setOnClickListener(this);
        // The cache size text is computed once here and recomputed only after a clear in onClick.
        tv_show_cache_size.setText(DataCleanManager.getTotalCacheSize(this));
    }

    @Override
    public void initFunction() {
        setTitle( ResHelper.getInstance().getString(R.string.my_setting_center));
        setTextSize();
        if (userDetailBean != null) {
            tv_user_name.setText(userDetailBean.getUserinfo().getName());
            tv_user_id.setText("ID：" + userDetailBean.getUserinfo().getUser_id());
            GlideHelper.getInstance().LoadCircularImage(SettingActivity.this, userDetailBean.getUserinfo().getLitpic(), civ_user_header);
        }
        // The saved network image state string is shown as is; changeResult later overwrites both
        // this label and the saved value.
        tv_state_name.setText(PreferencesUtil.getInstance().getNetworkImageState());
    }

    /**
     * Called by the PermissionGen library when the permission request with code 200 is granted. It
     * starts the download on the dialog stored by the rl_check_update branch, and does nothing if
     * no such dialog has been created yet.
     */
    @PermissionSuccess(requestCode = 200)
    public void versionDialogSomething() {
        if (versionUpdateDialog != null) {
            versionUpdateDialog.startDownload();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /*用户资料*/
            case R.id.rl_user_detail:
                Bundle bundle = new Bundle();
                bundle.putSerializable("userBean", userDetailBean);
                ActivityUtils.launchActivity(SettingActivity.this, UserDetailActivity.class, bundle);
                break;
            /*字体大小*/
            case R.id.rl_text_size_change:
                ActivityUtils.launchActivity(SettingActivity.this, TextSizeChangeActivity.class);
                break;
            /*版本更新*/
            case R.id.rl_check_update:
                // An update dialog is offered only when config info exists, its channels value is
                // 0, and the installed version code is below the configured Android version. Every
                // other case shows the same new_version_alert_text toast. For example, installed
                // code 12 against a configured "13" opens the dialog, while "12", or channels 1,
                // shows the toast. Integer.parseInt throws NumberFormatException if the configured
                // version is not a plain integer.
                if (getConfigInfoBean() != null) {
                    if (getConfigInfoBean().getLists2().getChannels() == 0) {
                        if (DeviceUtils.getVersionCode(this) < Integer.parseInt(getConfigInfoBean().getLists2().getAndroid_app_version())) {
                            versionUpdateDialog = new VersionUpdateDialog(SettingActivity.this, getConfigInfoBean().getLists2());
                            versionUpdateDialog.show();
                        } else {
                            ToastUtil.showText(SettingActivity.this, ResHelper.getInstance().getString(R.string.new_version_alert_text));
                        }
                    } else {
                        ToastUtil.showText(SettingActivity.this, ResHelper.getInstance().getString(R.string.new_version_alert_text));
                    }
                } else {
                    ToastUtil.showText(SettingActivity.this, ResHelper.getInstance().getString(R.string.new_version_alert_text));
                }
                break;
            /*网络设置*/
            case R.id.rl_network_setting:
                // This activity is passed as the ChangeDetailCallback, so the chosen state comes
                // back through changeResult.
                new ChangeDetailDialog(this, ChangeDetailDialog.CHANGE_NETWORK_IMAGE_STATE, this).show();
                break;
            /*隐私协议*/
            case R.id.rl_private_agreement:
                Bundle url = new Bundle();
                url.putString("url", BaseParameter.PRIVATE_AGREEMENT_URL);
                WebActivity.openWebView(SettingActivity.this, url);
                break;
            /*关于我们*/
            case R.id.rl_about:
                ActivityUtils.launchActivity(SettingActivity.this, AboutActivity.class);
                break;
            case R.id.rl_cache_clear:
                // Clears first and then recomputes, so the row shows the size left after clearing
                // rather than the old figure.
                DataCleanManager.clearAllCache(SettingActivity.this);
                tv_show_cache_size.setText(DataCleanManager.getTotalCacheSize(this));
                ToastUtil.showText(SettingActivity.this, ResHelper.getInstance().getString(R.string.setting_cache_clear_text));
                break;
            case R.id.rl_score:
                // An empty market package lets the system offer any app that handles market links.
                launchAppDetail("com.sy.shanyue.app", "");
                break;
        }
    }

    /**
     * Delivered on the main thread, so the TextView updates here happen on the UI thread. Type
     * 1004 is posted by TextSizeChangeActivity after the user confirms a size. Types 1006 and 1007
     * update only the in-memory bean and assume the event carries a bundle, while 1003 skips the
     * update when the bundle is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getEventType() == 1003) {
            /*用户资料更改*/
            Bundle bundle = event.getBundle();
            if (bundle != null) {
                userDetailBean.getUserinfo().setName(bundle.getString("name"));
                userDetailBean.getUserinfo().setSex(bundle.getInt("gender"));
                tv_user_name.setText(userDetailBean.getUserinfo().getName());
            }
        } else if (event.getEventType() == 1004) {
            /*字体改变*/
            setTextSize();

        } else if (event.getEventType() == 1006) {
            /*绑定手机号*/
            userDetailBean.getUserinfo().setPhone(event.getBundle().getString("phone"));
        }else if (event.getEventType() == 1007) {
            /*绑定师父ID*/
            userDetailBean.getUserinfo().setMasterid(event.getBundle().getString("master_id"));
        }
    }

    /**
     * Maps the saved font scale back to a size label using the same four values
     * TextSizeChangeActivity offers: 0.85 gives 小, 1.0 gives 中, 1.3 gives 大 and 1.45 gives 特大. The
     * comparisons are exact float equality, so a value saved from those literals matches; any
     * other value leaves the default 中.
     */
    private void setTextSize() {
        String size = "中";
        float n = PreferencesUtil.getInstance().getFontScale();
        if (n == 1.0F) {
            size = "中";
        } else if (n == 0.85F) {
            size = "小";
        } else if (n == 1.3F) {
            size = "大";
        } else if (n == 1.45F) {
            size = "特大";
        }
        tv_text_size.setText(size);
    }


    /**
     * 启动应用商城app的方法
     *
     * @param appPkg    要跳转的App的包名
     * @param marketPkg 应用商店包名 ,如果为""则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情界面
     */
    public static void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) {
                return;
            }

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the
            // application context rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void changeResult(int type, String data) {
        tv_state_name.setText(data);
        PreferencesUtil.getInstance().setNetworkImageState(data);
    }
}
