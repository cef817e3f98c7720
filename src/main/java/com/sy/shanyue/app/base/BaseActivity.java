/*
 * Base for the app's MVP activities. It wires an optional title bar with a back button, an offline
 * banner whose refresh button reruns initData, initView and initFunction, and a loading dialog
 * created in initTitleView. It pairs Umeng session calls with onResume and onPause, registers for
 * EventBus in onStart and unregisters in onDestroy. It also offers a token-based login check and a
 * helper that appends device and login parameters to a web page address.
 */
package com.sy.shanyue.app.base;

import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.impl.BaseMvpActivity;
import com.baseframe.util.DeviceUtils;
import com.baseframe.util.activity.ActivityTaskManager;
import com.baseframe.util.log.LogUtil;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.my.bean.ConfigInfoBean;
import com.sy.shanyue.app.util.GetConfigDataUtil;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<P extends IBaseMvpPresenter> extends BaseMvpActivity<P> {
    private LoadingDialog loadingDialog;
    private ImageView iv_back;
    /**
     * Public so subclasses can reach it. It is null when the layout has no tv_title, which
     * setTitle tolerates.
     */
    public TextView tv_title;//标题
    private RelativeLayout rl_network_error;
    private TextView tv_refresh;
    //加载数据
    public int page = 1;
    public int total_page;
    public ConfigInfoBean configInfoBean;
    //是否启动过

    public int launchCount = 1;

    /**
     * 置标题
     *
     * @param text
     */
    public void setTitle(String text) {
        if (tv_title != null) {
            tv_title.setText(text);
        }
    }

    @Override
    public void initConfigData() {
        configInfoBean = GetConfigDataUtil.getInstance().getConfigBean();
    }

    /**
     * Lazy fallback: if initConfigData has not run or returned null, the config is fetched again
     * here on each call until it is non-null.
     */
    public ConfigInfoBean getConfigInfoBean() {
        if (configInfoBean == null) {
            configInfoBean = GetConfigDataUtil.getInstance().getConfigBean();
        }
        return configInfoBean;
    }

    @Override
    public void initTitleView() {
        // The loading dialog exists only after this runs. Before that, showLoading and
        // closeLoading do nothing.
        loadingDialog = new LoadingDialog(this);
        tv_title = findViewById(R.id.tv_title);
        iv_back = findViewById(R.id.iv_back);
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityTaskManager.getInstance().finisActivity(BaseActivity.this);
                }
            });
        }
        rl_network_error = findViewById(R.id.rl_network_error);
        tv_refresh = findViewById(R.id.tv_refresh);
        // The network is checked once, here. When offline and the layout has the banner, the
        // banner becomes visible. A refresh tap hides it and reruns the three init steps only if
        // the network is back, so those steps must tolerate a second run.
        if (!DeviceUtils.isNetworkActive(this)) {
            if (rl_network_error != null && tv_refresh != null) {
                rl_network_error.setVisibility(View.VISIBLE);
                tv_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DeviceUtils.isNetworkActive(BaseActivity.this)) {
                            rl_network_error.setVisibility(View.GONE);
                            initData();
                            initView();
                            initFunction();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause for Umeng session statistics.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        //打开事件监听
        try {
            // A RuntimeException from register, such as for a class with no subscriber methods, is
            // caught and only logged, so activities without EventBus handlers still start.
            EventBus.getDefault().register(this);
        } catch (RuntimeException e) {
            LogUtil.e(getClass().getName() + "中没有实现EventBus的回调方法");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭事件监听
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否登录
     */
    public boolean checkLogin() {
        // Logged in means the stored token is non-empty. The token's value itself is not checked.
        if (TextUtils.isEmpty(PreferencesUtil.getInstance().getToken())) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 给网页地址拼接设备信息与登录参数
     */
    public String initWebUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        } else {
            String requestUrl;
            // A base without '?' starts the query, and one that already has '?' gets '&'. For
            // example, '/news' becomes '/news?platform_type=1&divece_brand=...', while
            // '/news?id=5' becomes '/news?id=5&platform_type=1&...'. Empty or null input returns
            // an empty string.
            if (baseUrl.indexOf("?") == -1) {
                requestUrl = baseUrl + "?";
            } else {
                requestUrl = baseUrl + "&";
            }
            requestUrl += "platform_type=1";
            // Brand and both model values pass through Uri.encode. Version, device id, channel,
            // app version and token are appended exactly as returned.
            requestUrl += "&divece_brand=" + Uri.encode(DeviceUtils.getDeviceBrand());
            requestUrl += "&phone_model_info=" + Uri.encode(DeviceUtils.getSystemModel());
            requestUrl += "&system_version=" + DeviceUtils.getSystemVersion();
            requestUrl += "&device_id=" + DeviceUtils.getImei(this);
            requestUrl += "&channel=" + DeviceUtils.getChannelName(MyApplication.getInstance(), "UMENG_CHANNEL");
            requestUrl += "&app_version=" + String.valueOf(DeviceUtils.getVersionCode(MyApplication.getInstance()));
            requestUrl += "&token=" + PreferencesUtil.getInstance().getToken();
            requestUrl += "&divece_model=" + Uri.encode(DeviceUtils.getSystemModel());
            return requestUrl;
        }
    }

    /**
     * 关闭加载框
     */
    public void closeLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        // Dismissing a dialog that is already showing before calling show() keeps at most one on
        // screen when calls repeat.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.show();
        }
    }
}
