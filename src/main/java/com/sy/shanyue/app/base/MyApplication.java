/*
 * Starts the whole process: in onCreate it stores itself in a static field and then runs every
 * setup step. The steps are the web-view core, Hawk, the resource and preference helpers, the
 * database, analytics, three social SDKs and push. The default refresh header is set once in a
 * static block, before any instance exists. The WeChat and QQ handles are kept in static fields
 * for other code. Each SDK step swallows its own exceptions, so one failing SDK does not stop the
 * rest, but its handle may then stay null.
 */
package com.sy.shanyue.app.base;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baseframe.util.log.LogUtil;
import com.baseframe.util.res.ResHelper;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.db.DatabaseHelper;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.widget.headerfooter.ListHeader;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends MultiDexApplication {

    /**
     * Set in onCreate before init runs, so getInstance returns null until then.
     */
    public static MyApplication app;

    public static MyApplication getInstance() {
        return app;
    }

    static {
        // Runs when the class loads, so SmartRefreshLayouts created afterwards get a ListHeader,
        // and the layout gets the two colour resources as its primary colours.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.color_ffffff, R.color.color_666);
                return new ListHeader(context);
            }
        });
    }

    @Override public void onCreate() {
        super.onCreate();
        // Assigned before init so that ResHelper, PreferencesUtil and DatabaseHelper, which are
        // handed app, get a non-null context.
        app = this;
        init();
    }

    public static IWXAPI iwxapi;

    public static Tencent mTencent;

    public void init() {
        initX5();
        // Unlike the SDK steps, Hawk, ResHelper, PreferencesUtil and the database helper have no
        // try/catch, so a failure in any of them aborts onCreate.
        Hawk.init(this).build();
        ResHelper.getInstance().init(app);
        PreferencesUtil.getInstance().init(app);
        initDBHelper();
        initUmeng();
        initWeChat();
        initQQ();
        initWeiBo();
        initJPush();
    }

    /*
     * X5内核初始化
     * */
    private void initX5() {
        try {
            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean b) {
                    // The callbacks only log; the boolean reports whether the view part of the
                    // core finished setting up.
                    LogUtil.e("X5内核初始化完成：" + b);
                }

                @Override
                public void onCoreInitFinished() {
                    LogUtil.e("X5内核初始化完成：");
                }
            };
            QbSdk.initX5Environment(getApplicationContext(), cb);
        } catch (Exception e) {
        }
    }

    /*
     * 初始化数据库
     * */
    private void initDBHelper() {
        DatabaseHelper.getInstance(app);
    }

    /*
     * 初始化友盟SDK
     * */
    private void initUmeng() {
        try {
            UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, "");
        } catch (Exception e) {
        }
    }

    /*
     * 初始化微信SDK
     * */
    private void initWeChat() {
        try {
            // The third argument turns on the SDK's signature check, and registration must follow
            // creation, or the handle cannot be used for sharing.
            iwxapi = WXAPIFactory.createWXAPI(this, BaseParameter.WECHAT_APP_ID, true);
            iwxapi.registerApp(BaseParameter.WECHAT_APP_ID);
        } catch (Exception e) {
        }
    }

    /*
     * 初始化QQ
     * */
    private void initQQ() {
        try {
            // If this throws, mTencent keeps its previous value, which is null on a fresh process.
            mTencent = Tencent.createInstance(BaseParameter.QQ_APP_ID, this);
        } catch (Exception e) {
        }
    }

    /*
    * 初始化微博
    * */
    private void initWeiBo() {
        try {
            WbSdk.install(this, new AuthInfo(this, BaseParameter.WEI_BO_APP_ID, BaseParameter.WEI_BO_REDIRECT_URL, BaseParameter.WEI_BO_SCOPE));
        } catch (Exception e) {
        }
    }

    /*
     * 初始化推送功能
     * */
    private void initJPush() {
        try {
            JPushInterface.init(this);
        } catch (Exception e) {
            Log.e("", "");
        }
    }
}
