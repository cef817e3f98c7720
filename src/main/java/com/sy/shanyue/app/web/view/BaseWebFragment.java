/*
 * Hosts a web view from the Tencent SDK inside a fragment and connects its pages to native
 * screens. initView finds the web view and progress bar, applies the settings, registers the
 * JavaScript bridge and then installs the clients. Link clicks go through webviewIntercept, which
 * never lets this view navigate itself; it hands each link to another app or to a new WebActivity.
 * Page scripts call startNativeFunction with a JSON string. That string is parsed into a WebH5Bean
 * on the main thread, and handleH5Request dispatches it by id to activities, EventBus events,
 * sharing, the clipboard or an app-store launch.
 */
package com.sy.shanyue.app.web.view;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.util.DeviceUtils;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityTaskManager;
import com.baseframe.util.activity.ActivityUtils;
import com.baseframe.util.log.LogUtil;
import com.baseframe.util.res.ResHelper;
import com.google.gson.Gson;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.apprentice.view.MassInviteCourseActivity;
import com.sy.shanyue.app.apprentice.view.MessageInviteFriendContactListActivity;
import com.sy.shanyue.app.apprentice.view.TowCodeInviteActivity;
import com.sy.shanyue.app.base.BaseFragment;
import com.sy.shanyue.app.base.MyApplication;
import com.sy.shanyue.app.login.view.LoginActivity;
import com.sy.shanyue.app.my.view.BindMasterActivity;
import com.sy.shanyue.app.my.view.BindPhoneActivity;
import com.sy.shanyue.app.my.view.MyCollectActivity;
import com.sy.shanyue.app.my.view.MyIncomeActivity;
import com.sy.shanyue.app.my.view.RankActivity;
import com.sy.shanyue.app.my.view.SettingActivity;
import com.sy.shanyue.app.my.view.TextSizeChangeActivity;
import com.sy.shanyue.app.my.view.UserDetailActivity;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.util.share.LaunchQQGroupUtil;
import com.sy.shanyue.app.util.share.ShareToWeChatManager;
import com.sy.shanyue.app.util.youmeng.EventStatisticalReportUtil;
import com.sy.shanyue.app.web.bean.WebH5Bean;
import com.sy.shanyue.app.web.contract.HyBridBookCityInterface;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * WebView基类Fragment
 */

public abstract class BaseWebFragment<P extends IBaseMvpPresenter> extends BaseFragment<P> {

    /**
     * Public, so subclasses and hosting code can run scripts on the same page; it is null until
     * initView has run.
     */
    public WebView wv_web_view;
    private ProgressBar pb_progress;
    private WebSettings webSettings;


    @Override
    public void initView() {
        // Both views must be assigned before the three setup calls below, because each of those
        // calls dereferences wv_web_view.
        this.wv_web_view = (WebView) rootView.findViewById(R.id.wv_web_view);
        this.pb_progress = (ProgressBar) rootView.findViewById(R.id.pb_progress);
        setWebView();
        setJavaInterface();
        setWebClient();
    }

    /**
     * 设置webview客户端
     */
    private void setWebClient() {

        // Both overloads route into webviewIntercept, so link handling is the same whichever
        // callback the platform level invokes.
        wv_web_view.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return webviewIntercept(view, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return webviewIntercept(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page load, because the page's getFontSize function only exists
                // once the page is loaded; a stored scale of 1.2, for example, produces the script
                // call getFontSize('1.2').
                wv_web_view.loadUrl("javascript:getFontSize('" + PreferencesUtil.getInstance().getFontScale() + "')");
            }
        });

        wv_web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Guards against layouts without a pb_progress view, where findViewById returned
                // null.
                if (pb_progress != null) {
                    // At 100 the bar is hidden; any lower value, such as 40, shows the bar and
                    // sets it to 40.
                    if (newProgress == 100) {
                        pb_progress.setVisibility(View.GONE);
                    } else {
                        pb_progress.setVisibility(View.VISIBLE);
                        pb_progress.setProgress(newProgress);
                    }
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Only delegates to the default behaviour, so console messages are not handled
                // here.
                return super.onConsoleMessage(consoleMessage);
            }
        });
    }

    /**
     * Called from initView before the clients are installed; it keeps the settings object in
     * webSettings for later use.
     */
    public void setWebView() {
        webSettings = wv_web_view.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With LOAD_NO_CACHE, every load and reload fetches the page from the network instead of
        // from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        webSettings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setLoadsImagesAutomatically(true);
        // DOM storage gives page scripts access to localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);

    }

    /**
     * Always returns true, so the web view never loads a clicked link itself. A non-http scheme
     * goes to an ACTION_VIEW intent. An .apk or a page that isOwnPage rejects goes to the system.
     * An own page opens in a new WebActivity rather than in this fragment.
     */
    public boolean webviewIntercept(final WebView view, final String url) {

        if (!url.startsWith("http") && !url.startsWith("https")) {


            Intent in = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));

            // resolveActivity returns null when no installed activity accepts the intent; calling
            // startActivity in that case would throw, so a toast is shown instead.
            if (in.resolveActivity(mContext.getPackageManager()) == null) {

                // No app can handle this scheme
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // The toast runs through view.post so that it executes on the thread that
                        // owns the web view.
                        Toast.makeText(mContext, "应用未安装", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // NEW_TASK combined with RESET_TASK_IF_NEEDED starts the handling app in its own
                // task instead of stacking it on this one.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(in);
            }

        } else if (url.endsWith(".apk") || !BaseWebActivity.isOwnPage(url)) {
            //安装包, 以及应用自己H5页面以外的网页, 交给系统打开, 不在带js接口的WebView中加载
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // No resolveActivity check is made here, unlike the non-http branch above.
            startActivity(intent);
        } else {

            Bundle bundle = new Bundle();
            bundle.putString("url", url);

            // WebActivity.openWebView launches nothing when the bundle is null; here the bundle is
            // always created, so an activity always opens.
            WebActivity.openWebView(mContext, bundle);
        }

        return true;
    }


    public void setJavaInterface() {
        // Exposes the bridge to page scripts under the name HyBridInterface, so a page calls
        // HyBridInterface.startNativeFunction with a JSON string.
        wv_web_view.addJavascriptInterface(new HyBridBookCityInterface() {

            @JavascriptInterface
            @Override
            public void startNativeFunction(final String data) {
                super.startNativeFunction(data);

                //页面的调用在js接口线程上到来, 在主线程上处理
                wv_web_view.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // A null or empty payload shows an error toast and is not parsed.
                            if (TextUtils.isEmpty(data)) {
                                ToastUtil.showText(mContext, ResHelper.getInstance().getString(R.string.bind_phone_error_tips_text));
                            } else {

                                Gson gson = new Gson();
                                // Malformed JSON, or any exception thrown inside handleH5Request,
                                // is caught below and only logged, so a bad call from the page
                                // cannot crash the fragment.
                                WebH5Bean bean = gson.fromJson(data, WebH5Bean.class);

                                handleH5Request(bean);
                            }
                        } catch (Exception e) {
                            LogUtil.e("签到页面与H5交互出错" + e);
                        }
                    }
                });
            }

        }, "HyBridInterface");

    }

    /**
     * Dispatches on the id from the page; an id with no case here, such as 102 or 105, does
     * nothing. Most cases check their sub-bean for null first and silently ignore a call that
     * lacks it.
     */
    private void handleH5Request(final WebH5Bean bean) {

        switch (bean.getId()) {

            case 101://详情页跳转
                // Case 101 needs a non-empty jump URL and opens it in DetailWebActivity; case 103
                // below opens its URL in WebActivity.
                if (bean.getJumpDetailBean() != null && !TextUtils.isEmpty(bean.getJumpDetailBean().getJumpUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getJumpDetailBean().getJumpUrl());
                    DetailWebActivity.openWebView(mContext, bundle);
                }
                break;

            case 103://跳转活动信息

                if (bean.getJumpActivityWebBean() != null && !TextUtils.isEmpty(bean.getJumpActivityWebBean().getJumpUrl())) {

                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getJumpActivityWebBean().getJumpUrl());
                    WebActivity.openWebView(mContext, bundle);
                }

                break;

            case 104://跳转登录界面

                ActivityUtils.launchActivity(mContext, LoginActivity.class);
                break;

            case 106:

                // Loading is shown for 2000 ms, and the one-shot Timer then closes it.
                // timer.cancel() inside the task ends the timer's thread after this single run.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        showLoading();
                        final Timer timer = new Timer();
                        TimerTask task = new TimerTask() {
                            public void run() {
                                timer.cancel();
                                closeLoading();
                            }
                        };
                        timer.schedule(task, 2000);
                    }
                });

                // The share starts regardless of the loading timer, and only when the page sent a
                // share bean.
                if (bean.getShareBean() != null) {
                    ShareToWeChatManager shareToWeChatManager = new ShareToWeChatManager(mContext, bean.getShareBean());

                    shareToWeChatManager.startShare();
                }
                break;

            case 107:

                ActivityUtils.launchActivity(mContext,TextSizeChangeActivity.class);
                break;

            case 108://jump mass invite

                if (bean.getMassInviteBean() != null) {

                    // The analytics event is reported before the activity is launched.
                    EventStatisticalReportUtil.getInstance().inviteFriendShareButtonClickEventReport("qun_fa_yao_qing");
                    if (bean != null) {
                        Bundle massInviteBundle = new Bundle();
                        // The share URL is passed as a Serializable extra under the key shareUrl.
                        massInviteBundle.putSerializable("shareUrl", bean.getMassInviteBean().getShareUrl());
                        ActivityUtils.launchActivity(mContext, MassInviteCourseActivity.class, massInviteBundle);
                    } else {
                        ToastUtil.showText(mContext, ResHelper.getInstance().getString(R.string.share_error_tips_text));
                    }
                }
                break;

            case 109://jump face to face invite

                if (bean.getFaceToFaceInviteBean() != null) {
                    EventStatisticalReportUtil.getInstance().inviteFriendShareButtonClickEventReport("mian_dui_mian");
                    // All six strings must be non-empty; if any one is missing, no screen opens
                    // and a share-error toast appears instead.
                    if (!TextUtils.isEmpty(bean.getFaceToFaceInviteBean().getShareUrl())
                            && !TextUtils.isEmpty(bean.getFaceToFaceInviteBean().getLitpic())
                            && !TextUtils.isEmpty(bean.getFaceToFaceInviteBean().getDesc())
                            && !TextUtils.isEmpty(bean.getFaceToFaceInviteBean().getTitle())
                            && !TextUtils.isEmpty(bean.getFaceToFaceInviteBean().getUserId())
                            && !TextUtils.isEmpty(bean.getFaceToFaceInviteBean().getBgUrl())) {

                        Bundle inviteBundle = new Bundle();
                        inviteBundle.putString("shareUrl", bean.getFaceToFaceInviteBean().getShareUrl());
                        inviteBundle.putString("imageUrl", bean.getFaceToFaceInviteBean().getLitpic());
                        inviteBundle.putString("content", bean.getFaceToFaceInviteBean().getDesc());
                        inviteBundle.putString("title", bean.getFaceToFaceInviteBean().getTitle());
                        inviteBundle.putString("userId", bean.getFaceToFaceInviteBean().getUserId());
                        inviteBundle.putString("bgUrl", bean.getFaceToFaceInviteBean().getBgUrl());
                        // fromType is stored as an int under the key formType, so the receiving
                        // activity must read that exact key.
                        inviteBundle.putInt("formType", bean.getFaceToFaceInviteBean().getFromType());
                        ActivityUtils.launchActivity(mContext, TowCodeInviteActivity.class, inviteBundle);
                    } else {
                        ToastUtil.showText(mContext, ResHelper.getInstance().getString(R.string.share_error_tips_text));
                    }
                }

                break;

            case 110://后退到主页

                // Posts event code 1009 on the default EventBus; the code only has meaning to its
                // subscribers, and this fragment only sends it.
                EventBus.getDefault().post(new MessageEvent(1009));
                break;

            case 111://jump setting

                if (bean.getUserDetailBean() != null) {

                    EventStatisticalReportUtil.getInstance().mySettingButtonClickEventReport();

                    Bundle bundle = new Bundle();
                    // Cases 111, 112, 113 and 114 all pass the same user detail bean as a
                    // Serializable extra. Only the target activity and the bundle keys differ.
                    bundle.putSerializable("userBean", bean.getUserDetailBean());
                    ActivityUtils.launchActivity(mContext, SettingActivity.class, bundle);
                }
                break;

            case 112://jump user detail

                if (bean.getUserDetailBean() != null) {
                    Bundle userDetailBundle = new Bundle();
                    userDetailBundle.putSerializable("userBean", bean.getUserDetailBean());
                    ActivityUtils.launchActivity(mContext, UserDetailActivity.class, userDetailBundle);
                }
                break;

            case 113://JUMP MY INCOME

                if (bean.getUserDetailBean() != null) {
                    Bundle bundleIncome = new Bundle();
                    // Cases 113 and 114 open the same MyIncomeActivity and differ only in
                    // show_type: MY_GOLD_SHOW_TYPE here, MY_MONEY_SHOW_TYPE in case 114.
                    bundleIncome.putInt("show_type", MyIncomeActivity.MY_GOLD_SHOW_TYPE);
                    bundleIncome.putSerializable("value", bean.getUserDetailBean());
                    ActivityUtils.launchActivity(mContext, MyIncomeActivity.class, bundleIncome);
                }
                break;

            case 114://jump with drew

                if (bean.getUserDetailBean() != null) {
                    Bundle bundleIncome = new Bundle();
                    bundleIncome.putInt("show_type", MyIncomeActivity.MY_MONEY_SHOW_TYPE);
                    bundleIncome.putSerializable("value", bean.getUserDetailBean());
                    ActivityUtils.launchActivity(mContext, MyIncomeActivity.class, bundleIncome);
                }
                break;

            case 115://jump rank type

                EventStatisticalReportUtil.getInstance().myBottomButtonClickEventReport("pai_hang_bang");
                ActivityUtils.launchActivity(mContext, RankActivity.class);
                break;


            case 116://jump my collect type

                ActivityUtils.launchActivity(mContext, MyCollectActivity.class);
                break;

            case 117://jump to QQ group

                // The group key comes from preferences, not from the page's JSON.
                LaunchQQGroupUtil.joinQQGroup(mContext, PreferencesUtil.getInstance().getQqGroupKey());
                break;

            case 118://jump message share

                if (bean.getJumpMessageShareBean() != null) {
                    EventStatisticalReportUtil.getInstance().apprenticeMessageInviteReport();

                    Bundle bundle = new Bundle();
                    bundle.putString("shareUrl", bean.getJumpMessageShareBean().getShareUrl());
                    bundle.putString("desc", bean.getJumpMessageShareBean().getDesc());

                    ActivityUtils.launchActivity(mContext, MessageInviteFriendContactListActivity.class, bundle);
                }
                break;

            case 119://jump copy link

                if (bean.getCopyLinkBean() != null && !TextUtils.isEmpty(bean.getCopyLinkBean().getCopyUrl()) && !TextUtils.isEmpty(bean.getCopyLinkBean().getTitle())) {
                    // For example, a title of Join, a copy URL of page?a=1 and a stored uid of 42
                    // copy the text Join>>, a line break, then page?a=1&uid=42. The uid is
                    // appended with &, so the URL is expected to already carry a query string.
                    DeviceUtils.copyToClipboard(mContext, bean.getCopyLinkBean().getTitle() + ">>\n" + bean.getCopyLinkBean().getCopyUrl() + "&uid=" + PreferencesUtil.getInstance().getUid());
                    ToastUtil.showText(mContext, ResHelper.getInstance().getString(R.string.apprentice_mass_invite_copy_sucess_text));
                }
                break;

            case 120:

                // Posts the same event code, 1024, that case 129 posts after it removes
                // MyIncomeActivity.
                EventBus.getDefault().post(new MessageEvent(1024));
                break;

            case 121://jump list

                if (bean.getJumpListBean() != null) {
                    // A listType of 1 posts code 1010 with the position in a bundle; any other
                    // value posts code 1011 with no data.
                    if (bean.getJumpListBean().getListType() == 1) {

                        Bundle bundle = new Bundle();
                        bundle.putInt("position", bean.getJumpListBean().getPosition());
                        EventBus.getDefault().post(new MessageEvent(1010, bundle));
                    } else {

                        EventBus.getDefault().post(new MessageEvent(1011));
                    }
                }
                break;

            case 122://jump to bind pone

                // Opens BindPhoneActivity with its BIND_PHONE argument, passed through
                // ActivityUtils.
                ActivityUtils.launchActivity(mContext, BindPhoneActivity.class, BindPhoneActivity.BIND_PHONE);
                break;

            case 123://JUM BIND MASTER

                ActivityUtils.launchActivity(mContext, BindMasterActivity.class);
                break;

            case 124://OPEN APP MARKET

                // The market package only has to be non-null, while the app package has to be
                // non-empty. An empty market package reaches launchAppDetail, which then leaves
                // the target store unset.
                if (bean.getJumpMarketBean() != null && bean.getJumpMarketBean().getMarketPkg() != null && !TextUtils.isEmpty(bean.getJumpMarketBean().getAppPkg())) {

                    launchAppDetail(bean.getJumpMarketBean().getAppPkg(), bean.getJumpMarketBean().getMarketPkg());
                }
                break;

            case 128://JUMP WX FRIEND

                final Resources r = getResources();
                Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        r.getResourcePackageName(R.drawable.withrawd_account_code) + '/' +
                        r.getResourceTypeName(R.drawable.withrawd_account_code) + '/' +
                        r.getResourceEntryName(R.drawable.withrawd_account_code));
                try {
                    Intent intentFriend = new Intent();
                    ComponentName compFriend = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    intentFriend.setComponent(compFriend);
                    intentFriend.setAction(Intent.ACTION_SEND);
                    intentFriend.setType("image/*");
                    intentFriend.putExtra(Intent.EXTRA_STREAM, uri);
                    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving component open the
                    // resource URI. The catch below covers the case where the named component does
                    // not exist, so startActivity would throw.
                    intentFriend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intentFriend);
                } catch (Exception e) {
                    Toast.makeText(mContext, "分享图片报错", Toast.LENGTH_SHORT).show();
                }
                break;
            case 129://jump main

                // Removes MyIncomeActivity from ActivityTaskManager before posting event 1024.
                ActivityTaskManager.getInstance().removeActivity(MyIncomeActivity.class.getName());

                EventBus.getDefault().post(new MessageEvent(1024));
                break;

            case 130://reload web

                if (wv_web_view != null) {

                    // reload() fetches the current page again, and with LOAD_NO_CACHE that means a
                    // fresh network request.
                    wv_web_view.reload();
                }
                break;

            case 125://JUMP TO QQ IM

                if (bean.getOpenQQIMBean() != null && !TextUtils.isEmpty(bean.getOpenQQIMBean().getqNum())) {

                    // Either of the two package names is enough. For example, a number of 12345
                    // produces a chat URI ending in uin=12345.
                    if (DeviceUtils.checkApkExist(mContext, "com.tencent.qqlite") || DeviceUtils.checkApkExist(mContext, "com.tencent.mobileqq")) {
                        //判断qq是否安装
                        String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + bean.getOpenQQIMBean().getqNum();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));

                    } else {
                        ToastUtil.showText(mContext, ResHelper.getInstance().getString(R.string.share_qq_no_install_call_service_tips_text));
                    }
                }
                break;

            case 126:

                // Posts event code 1013 with no data.
                EventBus.getDefault().post(new MessageEvent(1013));
                break;
        }
    }


    /**
     * 启动到应用商店app详情界面
     *
     * @param appPkg    目标App的包名
     * @param marketPkg 应用商店包名 ,如果为""则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情界面
     */
    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            // An empty package name returns at once, before any intent is built.
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This is started from the application context rather than the activity, which is why
            // FLAG_ACTIVITY_NEW_TASK is added above. If no store handles the intent, the exception
            // is caught and only printed.
            MyApplication.getInstance().startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
