/*
 * Base for the app's MVP fragments that defers setup until the fragment first becomes visible. At
 * that point it runs initData, initView and initFunction if the network is up; otherwise it shows
 * an offline banner whose refresh button runs them later. It registers for EventBus in onStart and
 * unregisters in onDestroy. It also repeats the activity base's loading dialog, login check and
 * web address helper, using the fragment's context.
 */
package com.sy.shanyue.app.base;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.util.DeviceUtils;
import com.baseframe.util.log.LogUtil;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.util.OneClickUtil;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<P extends IBaseMvpPresenter> extends ViewPagerFragment<P> {
    private LoadingDialog loadingDialog;//加载框
    /**
     * Set after the first visible call whatever the network state, so later visibility changes
     * never repeat init. When offline, only the refresh button can run the init steps.
     */
    private boolean isInit;
    private RelativeLayout rl_network_error;
    private TextView tv_refresh;
    public OneClickUtil oneClickUtil = new OneClickUtil();

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible && !isInit) {
            init();
            isInit = true;
        }
    }

    private void init() {
        // Created here, so showLoading and closeLoading do nothing until the fragment has been
        // visible once.
        loadingDialog = new LoadingDialog(mContext);
        rl_network_error = rootView.findViewById(R.id.rl_network_error);
        tv_refresh = rootView.findViewById(R.id.tv_refresh);
        // Offline means the init steps are skipped here. With the network up, they run once in
        // this order.
        if (DeviceUtils.isNetworkActive(mContext)) {
            initData();
            initView();
            initFunction();
        } else {
            if (rl_network_error != null && tv_refresh != null) {
                rl_network_error.setVisibility(View.VISIBLE);
                tv_refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DeviceUtils.isNetworkActive(mContext)) {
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
    public void onStart() {
        super.onStart();
        //打开事件监听
        try {
            // Register failures, such as a fragment without subscriber methods, are caught and
            // logged so the fragment still starts.
            EventBus.getDefault().register(this);
        } catch (RuntimeException e) {
            LogUtil.e(getClass().getName() + "中没有实现EventBus的回调方法");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //关闭事件监听
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判断是否登录
     */
    public boolean checkLogin() {
        // Same rule as the activity base: logged in means the stored token is non-empty.
        if (TextUtils.isEmpty(PreferencesUtil.getInstance().getToken())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog.show();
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
     * 给网页地址拼接设备信息与登录参数
     */
    public String initWebUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        } else {
            String requestUrl;
            // Builds the same query as the activity version, except that the device id lookup uses
            // the fragment's mContext. '/news' becomes '/news?platform_type=1&...', and null or
            // empty input returns an empty string.
            if (baseUrl.indexOf("?") == -1) {
                requestUrl = baseUrl + "?";
            } else {
                requestUrl = baseUrl + "&";
            }
            requestUrl += "platform_type=1";
            requestUrl += "&divece_brand=" + Uri.encode(DeviceUtils.getDeviceBrand());
            requestUrl += "&phone_model_info=" + Uri.encode(DeviceUtils.getSystemModel());
            requestUrl += "&system_version=" + DeviceUtils.getSystemVersion();
            requestUrl += "&device_id=" + DeviceUtils.getImei(mContext);
            requestUrl += "&channel=" + DeviceUtils.getChannelName(MyApplication.getInstance(), "UMENG_CHANNEL");
            requestUrl += "&app_version=" + String.valueOf(DeviceUtils.getVersionCode(MyApplication.getInstance()));
            requestUrl += "&token=" + PreferencesUtil.getInstance().getToken();
            requestUrl += "&divece_model=" + Uri.encode(DeviceUtils.getSystemModel());
            return requestUrl;
        }
    }
}
