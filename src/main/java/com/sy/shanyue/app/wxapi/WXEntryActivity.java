/*
 * Receives WeChat's responses and carries out the login that follows a WeChat authorization. A
 * successful authorization gives a code, which goes to the app's server along with device details.
 * A usable answer stores the token and uid, posts event 1001, shows a success toast and closes the
 * screen. Any failure along the way shows the WeChat-login failure toast and closes it.
 */
package com.sy.shanyue.app.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.baseframe.event.MessageEvent;
import com.baseframe.util.DeviceUtils;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityTaskManager;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.MyApplication;
import com.sy.shanyue.app.login.bean.ResLoginBean;
import com.sy.shanyue.app.login.bean.ResWeChatLoginBean;
import com.sy.shanyue.app.login.view.LoginActivity;
import com.sy.shanyue.app.network.HttpHelper;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * WeChat hands its answers to this screen. The code of a login answer is turned into the app's
 * login by ApiService.weChatLogin; the screen then closes, and LoginActivity with it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the intent carries no WeChat message, and the screen
        // closes at once; otherwise the SDK calls onResp on this handler.
        if (!MyApplication.iwxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a SendAuth response with ERR_OK goes on; any other response type, and any cancel or
        // denial, ends in loginFaild.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            loginFaild();
            return;
        }
        // The device fields of HttpHelper's interceptor; there is no address of the app's own to give.
        MyApplication app = MyApplication.getInstance();
        // The code from the response is the second argument; the brand, model, OS version, IMEI,
        // channel and version code follow in the order the service declares.
        HttpHelper.getInstance().getService().weChatLogin(null, ((SendAuth.Resp) resp).code, "1",
                DeviceUtils.getDeviceBrand(), DeviceUtils.getSystemModel(), DeviceUtils.getSystemVersion(),
                DeviceUtils.getImei(app), DeviceUtils.getChannelName(app, "UMENG_CHANNEL"),
                String.valueOf(DeviceUtils.getVersionCode(app))).enqueue(new Callback<ResWeChatLoginBean>() {
            @Override
            public void onResponse(Call<ResWeChatLoginBean> call, final Response<ResWeChatLoginBean> response) {
                // runOnUiThread keeps the toasts, the preference writes and finish on the main
                // thread, whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // body() is null for a non-success HTTP status, and loginAnswered treats
                        // that as a failure.
                        loginAnswered(response.body());
                    }
                });
            }

            @Override
            public void onFailure(Call<ResWeChatLoginBean> call, Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loginFaild();
                    }
                });
            }
        });
    }

    /**
     * As after a phone login: token and uid are saved before event 1001 is posted.
     */
    private void loginAnswered(ResWeChatLoginBean bean) {
        // A null bean, null data, or an empty token or uid all count as failure, so nothing from a
        // partial answer is saved.
        ResLoginBean login = bean == null ? null : bean.getData();
        if (login == null || TextUtils.isEmpty(login.getToken()) || TextUtils.isEmpty(login.getUid())) {
            loginFaild();
            return;
        }
        PreferencesUtil.getInstance().setToken(login.getToken());
        PreferencesUtil.getInstance().setUid(login.getUid());
        EventBus.getDefault().post(new MessageEvent(1001));
        ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.phone_login_sucess_tips_text));
        ActivityTaskManager.getInstance().removeActivity(LoginActivity.class.getName());
        finish();
    }

    /**
     * Shared end of every failure path: one toast, then the screen closes, so it never stays open
     * after a response.
     */
    private void loginFaild() {
        ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.login_wechat_faild_tips_text));
        finish();
    }
}
