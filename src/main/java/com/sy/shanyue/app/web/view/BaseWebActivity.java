/*
 * Hosts the app's H5 pages in a WebView and turns requests from those pages into native actions.
 * initData takes the "url" extra through initWebUrl. initView finds the views, applies the
 * settings and registers the HyBridInterface bridge. initFunction installs the clients, loads the
 * page or finishes, and sets up the offline panel, so it needs url and the views from the two
 * earlier steps. Navigation inside the page passes through webviewIntercept, which keeps own-host
 * pages in a WebActivity and hands other URLs to the system, while JSON sent through the bridge is
 * parsed into WebH5Bean on the UI thread and dispatched by id in handleH5Request.
 */
package com.sy.shanyue.app.web.view;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.base.BaseParameter;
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
import com.sy.shanyue.app.network.HttpHelper;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * P only fixes the presenter type handed to BaseActivity; nothing in this class calls a presenter.
 */
public abstract class  BaseWebActivity<P extends IBaseMvpPresenter> extends BaseActivity<P> {


    /**
     * Found in initView; the clients, settings and bridge all work on this instance, so they must
     * not run before initView.
     */
    public WebView wv_web_view;

    /**
     * Page to load, set by initData from the "url" extra after initWebUrl; if it is empty or null,
     * initFunction finishes the activity instead of loading.
     */
    public String url;

    private WebSettings webSettings;

    /**
     * Error panel shown when the network is down at start, and hidden again by a refresh tap once
     * the network is back.
     */
    public RelativeLayout rl_network_error;

    public TextView tv_refresh;

    /**
     * Load progress bar driven by onProgressChanged, which null-checks it before use.
     */
    public ProgressBar pb_progress;


    @Override
    public void initData() {
        // getExtras() is used directly, so the launching intent must carry extras; the raw "url"
        // string goes through initWebUrl, and its return value becomes the page to load.
        url = initWebUrl(getIntent().getExtras().getString("url"));
    }

    @Override
    public void initView() {
        wv_web_view = (WebView) findViewById(R.id.wv_web_view);
        pb_progress = (ProgressBar) findViewById(R.id.pb_progress);
        rl_network_error = (RelativeLayout) findViewById(R.id.rl_network_error);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);

        // Settings are applied before the JS interface is added, and both are in place before
        // initFunction loads any page.
        setWebView();

        //设置与JS交互的接口
        setJavaInterface();

    }

    @Override
    public void initFunction() {
        // Clients are attached before loadUrl, so the first navigation and its progress already go
        // through them.
        setWebClient();
        if (!TextUtils.isEmpty(url)) {
            //加载网页
            wv_web_view.loadUrl(url);
        } else {
            ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.jump_url_error));
            // An empty or null url shows an error toast and finishes the page; the network check
            // below still runs either way.
            ActivityTaskManager.getInstance().finisActivity(this);
        }

        // The network is checked once at start; the refresh listener is set only when it is down,
        // and a tap reloads once it is back or keeps the panel visible otherwise.
        if (DeviceUtils.isNetworkActive(this)) {
            rl_network_error.setVisibility(View.GONE);
        } else {
            rl_network_error.setVisibility(View.VISIBLE);
            tv_refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DeviceUtils.isNetworkActive(BaseWebActivity.this)) {
                        wv_web_view.reload();
                        // The panel hides as soon as the reload is requested, before the page has
                        // finished loading.
                        rl_network_error.setVisibility(View.GONE);
                    } else {
                        rl_network_error.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 设置添加WebViewClient/WebChromeClient回调，可以增加一些
     * 常用方法的监听
     */
    private void setWebClient() {
        // Both overloads of shouldOverrideUrlLoading route to webviewIntercept, so the
        // request-based and string-based callbacks follow the same rules; returning true stops the
        // WebView from loading the URL itself.
        wv_web_view.setWebViewClient(new WebViewClient() {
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
                //把字体大小传给页面
                wv_web_view.loadUrl("javascript:getFontSize('" + PreferencesUtil.getInstance().getFontScale() + "')");
                // The activity title follows the document title of the page that just finished.
                setTitle(view.getTitle());
            }

        });
        wv_web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (pb_progress != null) {
                    // At 100 the bar hides; any lower value shows it and sets it, e.g. 40 leaves a
                    // visible bar at progress 40.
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
                // Console messages get only the default handling.
                return super.onConsoleMessage(consoleMessage);
            }
        });
    }

    /**
     * 设置webView
     */
    public void setWebView() {
        // The settings object is kept in a field; these values are set once from initView and
        // apply to every page this WebView loads.
        webSettings = wv_web_view.getSettings();
        //支持js功能
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setUseWideViewPort(true);//把图片调整到适合webView的大小
        // Together with the wide viewport, pages open zoomed out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);

        //开启本地存储
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * 防止web内跳转到外部app 捕获页面解析
     */
    public boolean webviewIntercept(final WebView webView, String url) {
        //1.首先判断是否是URL
        if (!url.startsWith("http") && !url.startsWith("https")) {
            //非http开头 有可能是第3方应用
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            //判断第3方应用是否存在 ,存在则直接打开,否则提示
            ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
            // resolveActivity returns null when no installed app handles the URL's scheme; in that
            // case the toast is queued through webView.post instead of an app being started.
            if (resolveInfo == null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BaseWebActivity.this, "应用未安装", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // NEW_TASK with RESET_TASK_IF_NEEDED opens the other app in its own task instead
                // of stacking it on this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                startActivity(intent);
            }
            // Non-http URLs are always consumed here, opened or not, so the WebView never tries to
            // load a link such as tel:123 itself.
            return true;
        }
        //安装包, 以及应用自己H5页面以外的网页, 交给系统打开, 不在带js接口的WebView中加载
        if (url.endsWith(".apk") || !isOwnPage(url)) {
            // Reached for http URLs that end in .apk or whose host isOwnPage rejects; the .apk
            // test comes first, so a package link on an own host also goes to the system.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            return true;
        } else {
            //如果直接在本地WebActivity打开 不再新启动Activity 直接在本地WebView 打开网页
            if (this instanceof WebActivity) {
                // Returning false lets a WebActivity load the own page in its current WebView; any
                // other subclass opens a new WebActivity and consumes the navigation.
                return false;
            } else {
                //启动一个新的webActivity
                Bundle bundle = new Bundle();
                // New pages receive their URL under the "url" key, the same key initData reads.
                bundle.putString("url", url);
                WebActivity.openWebView(this, bundle);
                return true;
            }
        }
    }

    /**
     * 是否为应用自己的H5页面: 主机为H5地址或接口地址的主机
     */
    public static boolean isOwnPage(String url) {
        // Only hosts are compared, so scheme, port and path do not matter; a URL with no host
        // gives null, which matches only if a base URL also has no host.
        String host = Uri.parse(url).getHost();
        return TextUtils.equals(host, Uri.parse(BaseParameter.WEB_BASE_URL).getHost())
                || TextUtils.equals(host, Uri.parse(HttpHelper.getBaseUrl()).getHost());
    }

    /**
     * 设置与js交互的接口
     */
    public void setJavaInterface() {
        // The bridge object is exposed to page scripts under the name HyBridInterface, and
        // startNativeFunction is its entry point.
        wv_web_view.addJavascriptInterface(new HyBridBookCityInterface() {
            @Override
            @JavascriptInterface
            public void startNativeFunction(final String jsonParam) {
                super.startNativeFunction(jsonParam);
                //页面的调用在js接口线程上到来, 在主线程上处理
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An empty payload shows an error toast and dispatches nothing.
                            if (TextUtils.isEmpty(jsonParam)) {
                                ToastUtil.showText(BaseWebActivity.this, ResHelper.getInstance().getString(R.string.bind_phone_error_tips_text));
                            } else {
                                Gson gson = new Gson();
                                // Gson maps the JSON onto WebH5Bean, and its id picks the action;
                                // e.g. a payload whose id is 100 closes this page.
                                WebH5Bean webH5Bean = gson.fromJson(jsonParam, WebH5Bean.class);
                                handleH5Request(webH5Bean);
                            }
                        } catch (Exception e) {
                            // Malformed JSON, or any exception thrown while a case runs, is logged
                            // here instead of propagating out of the UI-thread task.
                            LogUtil.e("签到页面与H5交互出错" + e);
                        }
                    }
                });
            }
        }, "HyBridInterface");
    }


    /**
     * 在商店启动APP详情界面
     *
     * @param appPkg    App的包名
     * @param marketPkg 应用商店包名 ,如果为""则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情界面
     */
    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            // An empty app package means there is no details page to open.
            if (TextUtils.isEmpty(appPkg)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            // NEW_TASK is needed because the intent is started from the application context rather
            // than from this activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            // Failures such as no app handling market URIs are only printed, and the page stays as
            // it is.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy; the null check covers a teardown that
        // happens before initView ran.
        if (wv_web_view != null) {
            wv_web_view.destroy();
        }
        super.onDestroy();
    }


    /**
     * 收到返回H5的事件时关闭当前页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only event type 1024, the type posted by case 120 below, closes the page; other types
        // are ignored here.
        if (event.getEventType() == 1024) {
            ActivityTaskManager.getInstance().finisActivity(this);
        }
    }

    /**
     * 处理页面的响应信息
     */
    private void handleH5Request(WebH5Bean webH5Bean) {
        // Each id from the page selects one native action; unknown ids, including 102, 105 and
        // 127, which have no case, fall to default and do nothing.
        switch (webH5Bean.getId()) {
            case 100:
                //关闭H5页面
                ActivityTaskManager.getInstance().finisActivity(this);
                break;
            case 101:
                //跳转二级页面
                if (webH5Bean.getJumpDetailBean() == null || TextUtils.isEmpty(webH5Bean.getJumpDetailBean().getJumpUrl()))
                    return;
                //如果直接跳转的是二级页面 ，则关闭旧的 ，重新启动
                if (this instanceof DetailWebActivity) {
                    // A detail page that opens another detail page finishes itself first, so
                    // detail pages replace each other instead of stacking.
                    ActivityTaskManager.getInstance().finisActivity(this);
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", webH5Bean.getJumpDetailBean().getJumpUrl());
                DetailWebActivity.openWebView(this, bundle);

                break;
            case 103:
                //跳转活动页面
                if (webH5Bean.getJumpActivityWebBean() == null || TextUtils.isEmpty(webH5Bean.getJumpActivityWebBean().getJumpUrl()))
                    return;
                // Activity pages open in a WebActivity; a missing bean or empty URL has already
                // returned above without opening anything.
                Bundle webH5Bundle = new Bundle();
                webH5Bundle.putString("url", webH5Bean.getJumpActivityWebBean().getJumpUrl());
                WebActivity.openWebView(this, webH5Bundle);
                break;
            case 104:
                //登陆页面
                ActivityUtils.launchActivity(this, LoginActivity.class);
                break;
            case 106:
                //分享数据
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loading indicator is shown, and a one-shot Timer hides it 2000 ms
                        // later on the UI thread whatever the share outcome; the timer cancels
                        // itself so its thread ends after that single run.
                        showLoading();
                        final Timer timer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            closeLoading();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        };
                        timer.schedule(timerTask, 2000);
                    }
                });
                // With no share bean, only the 2-second loading indicator appears.
                if (webH5Bean.getShareBean() != null) {
                    ShareToWeChatManager shareToWeChatManager = new ShareToWeChatManager(this, webH5Bean.getShareBean());
                    shareToWeChatManager.startShare();
                }
                break;
            case 107:
                //跳转字体设置
                ActivityUtils.launchActivity(this, TextSizeChangeActivity.class);
                break;
            case 108:
                //跳转群发邀请页面

                if (webH5Bean.getMassInviteBean() != null) {
                    //友盟统计
                    EventStatisticalReportUtil.getInstance().inviteFriendShareButtonClickEventReport("qun_fa_yao_qing");
                    if (webH5Bean != null) {
                        Bundle massInviteBundle = new Bundle();
                        // The share URL is put as a Serializable under "shareUrl"; the analytics
                        // event above is reported even though this is the only step taken.
                        massInviteBundle.putSerializable("shareUrl", webH5Bean.getMassInviteBean().getShareUrl());
                        ActivityUtils.launchActivity(this, MassInviteCourseActivity.class, massInviteBundle);
                    } else {
                        ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.share_error_tips_text));
                    }
                }

                break;
            case 109:
                //跳转面对面邀请页面
                if (webH5Bean.getFaceToFaceInviteBean() != null) {
                    //友盟统计
                    EventStatisticalReportUtil.getInstance().inviteFriendShareButtonClickEventReport("mian_dui_mian");
                    // All six fields must be non-empty; if any one is empty, e.g. a missing
                    // background URL, the share error toast replaces the invite page.
                    if (!(TextUtils.isEmpty(webH5Bean.getFaceToFaceInviteBean().getShareUrl())
                            || TextUtils.isEmpty(webH5Bean.getFaceToFaceInviteBean().getLitpic())
                            || TextUtils.isEmpty(webH5Bean.getFaceToFaceInviteBean().getDesc())
                            || TextUtils.isEmpty(webH5Bean.getFaceToFaceInviteBean().getTitle())
                            || TextUtils.isEmpty(webH5Bean.getFaceToFaceInviteBean().getBgUrl())
                            || TextUtils.isEmpty(webH5Bean.getFaceToFaceInviteBean().getUserId()))) {
                        Bundle inviteBundle = new Bundle();
                        inviteBundle.putString("shareUrl", webH5Bean.getFaceToFaceInviteBean().getShareUrl());
                        inviteBundle.putString("imageUrl", webH5Bean.getFaceToFaceInviteBean().getLitpic());
                        inviteBundle.putString("content", webH5Bean.getFaceToFaceInviteBean().getDesc());
                        inviteBundle.putString("title", webH5Bean.getFaceToFaceInviteBean().getTitle());
                        inviteBundle.putString("userId", webH5Bean.getFaceToFaceInviteBean().getUserId());
                        inviteBundle.putString("bgUrl", webH5Bean.getFaceToFaceInviteBean().getBgUrl());
                        inviteBundle.putInt("formType", webH5Bean.getFaceToFaceInviteBean().getFromType());
                        ActivityUtils.launchActivity(this, TowCodeInviteActivity.class, inviteBundle);
                    } else {
                        ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.share_error_tips_text));
                    }
                }

                break;
            case 110:
                // Posts event type 1009 for other subscribers; nothing in this class reacts to it.
                EventBus.getDefault().post(new MessageEvent(1009));
                break;
            case 111:
                //点击"设置"
                if (webH5Bean.getUserDetailBean() != null) {
                    //统计事件
                    EventStatisticalReportUtil.getInstance().mySettingButtonClickEventReport();
                    Bundle settingBundle = new Bundle();
                    // The user bean travels as a Serializable under "userBean", the key that cases
                    // 111 and 112 share, while the income cases put it under "value".
                    settingBundle.putSerializable("userBean", webH5Bean.getUserDetailBean());
                    ActivityUtils.launchActivity(this, SettingActivity.class, settingBundle);
                }
                break;
            case 112:
                //点击"详细资料"
                if (webH5Bean.getUserDetailBean() != null) {
                    Bundle userDetailBundle = new Bundle();
                    userDetailBundle.putSerializable("userBean", webH5Bean.getUserDetailBean());
                    ActivityUtils.launchActivity(this, UserDetailActivity.class, userDetailBundle);
                }
                break;
            case 113:
                //点击"累计收入"
                if (webH5Bean.getUserDetailBean() != null) {
                    Bundle bundleIncome = new Bundle();
                    // show_type picks which income view opens: the gold type for 113 and the money
                    // type for 114, each with the same user bean.
                    bundleIncome.putInt("show_type", MyIncomeActivity.MY_GOLD_SHOW_TYPE);
                    bundleIncome.putSerializable("value", webH5Bean.getUserDetailBean());
                    ActivityUtils.launchActivity(this, MyIncomeActivity.class, bundleIncome);
                }
                break;
            case 114:
                //点击"个人收入"
                if (webH5Bean.getUserDetailBean() != null) {
                    Bundle bundleIncome = new Bundle();
                    bundleIncome.putInt("show_type", MyIncomeActivity.MY_MONEY_SHOW_TYPE);
                    bundleIncome.putSerializable("value", webH5Bean.getUserDetailBean());
                    ActivityUtils.launchActivity(this, MyIncomeActivity.class, bundleIncome);
                }
                break;
            case 115:
                //点击排行榜
                //统计事件
                EventStatisticalReportUtil.getInstance().myBottomButtonClickEventReport("pai_hang_bang");
                // The ranking event is reported before the page opens, and the payload is not read
                // at all.
                ActivityUtils.launchActivity(this, RankActivity.class);
                break;
            case 116:
                //点击"我的收藏"
                ActivityUtils.launchActivity(this, MyCollectActivity.class);
                break;
            case 117:
                //加入QQ群
                LaunchQQGroupUtil.joinQQGroup(this, PreferencesUtil.getInstance().getQqGroupKey());
                break;
            case 118:
                //点击"消息推荐给好友"
                if (webH5Bean.getJumpMessageShareBean() != null) {
                    //友盟统计
                    EventStatisticalReportUtil.getInstance().apprenticeMessageInviteReport();
                    Bundle messageInviteBundle = new Bundle();
                    messageInviteBundle.putString("shareUrl", webH5Bean.getJumpMessageShareBean().getShareUrl());
                    messageInviteBundle.putString("desc", webH5Bean.getJumpMessageShareBean().getDesc());
                    // Only the share URL and description are passed; the bean's presence alone
                    // decides whether the contact list opens.
                    ActivityUtils.launchActivity(this, MessageInviteFriendContactListActivity.class, messageInviteBundle);
                }
                break;
            case 119:
                //复制邀请链接到剪贴板
                if (webH5Bean.getCopyLinkBean() == null || TextUtils.isEmpty(webH5Bean.getCopyLinkBean().getCopyUrl())
                        || TextUtils.isEmpty(webH5Bean.getCopyLinkBean().getTitle()))
                    return;
                // The clipboard text is the title, ">>", a newline, then the copy URL with "&uid="
                // and the stored uid appended; e.g. title T, URL u?a=1 and uid 42 give "T>>" then
                // a line "u?a=1&uid=42", so the URL is expected to already hold a query.
                DeviceUtils.copyToClipboard(this, webH5Bean.getCopyLinkBean().getTitle() + ">>\n"
                        + webH5Bean.getCopyLinkBean().getCopyUrl() + "&uid=" + PreferencesUtil.getInstance().getUid());
                ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.apprentice_mass_invite_copy_sucess_text));
                break;
            case 120:
                // Posts type 1024, which onMessageEvent answers by finishing each BaseWebActivity
                // registered with EventBus, this one included if it is registered.
                EventBus.getDefault().post(new MessageEvent(1024));
                break;
            case 121:
                //H5跳转 关注 粉丝页面
                if (webH5Bean.getJumpListBean() != null) {
                    // List type 1 posts event 1010 with the page's position in a Bundle; any other
                    // type posts 1011 with no data.
                    if (webH5Bean.getJumpListBean().getListType() == 1) {
                        //我的关注页面
                        Bundle positionBundle = new Bundle();
                        positionBundle.putInt("position", webH5Bean.getJumpListBean().getPosition());
                        EventBus.getDefault().post(new MessageEvent(1010, positionBundle));
                    } else {
                        //我的粉丝页面
                        EventBus.getDefault().post(new MessageEvent(1011));
                    }
                }
                break;
            case 122:
                //绑定手机号
                ActivityUtils.launchActivity(this, BindPhoneActivity.class, BindPhoneActivity.BIND_PHONE);
                break;
            case 123:
                //绑定师傅
                ActivityUtils.launchActivity(this, BindMasterActivity.class);
                break;
            case 124:
                //跳转市场
                if (webH5Bean.getJumpMarketBean() != null && webH5Bean.getJumpMarketBean().getMarketPkg() != null
                        && !TextUtils.isEmpty(webH5Bean.getJumpMarketBean().getAppPkg())) {
                    // Runs only with a non-null market package and a non-empty app package; an
                    // empty market package still passes and lets the system offer a choice of
                    // store.
                    launchAppDetail(webH5Bean.getJumpMarketBean().getAppPkg(), webH5Bean.getJumpMarketBean().getMarketPkg());
                }
                break;

            case 125:
                //打开qq IM
                if (webH5Bean.getOpenQQIMBean() == null || TextUtils.isEmpty(webH5Bean.getOpenQQIMBean().getqNum())) {
                    return;
                }
                //未安装QQ时提示
                if (!DeviceUtils.checkApkExist(this, "com.tencent.qqlite")
                        && !DeviceUtils.checkApkExist(this, "com.tencent.mobileqq")) {
                    // Either of the two client packages counts as installed; only when both are
                    // missing is the toast shown and nothing opened.
                    ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.share_qq_no_install_call_service_tips_text));
                    return;
                }
                //打开qq客户端 通过qq号码跳转到聊天界面
                String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + webH5Bean.getOpenQQIMBean().getqNum();
                // The number from the page is appended to a custom-scheme chat URI, which the
                // installed client then resolves.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                break;
            case 126:
                // Posts event type 1013 for other subscribers; this class has no handler for it.
                EventBus.getDefault().post(new MessageEvent(1013));
                break;


            case 128:
                Resources r = getResources();
                Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                        + r.getResourcePackageName(R.drawable.withrawd_account_code) + '/'
                        + r.getResourceTypeName(R.drawable.withrawd_account_code) + '/'
                        + r.getResourceEntryName(R.drawable.withrawd_account_code));

                try {

                    Intent intentFriend = new Intent();
                    // The intent names one explicit component in another app; if that app or
                    // activity is absent, startActivity throws and the catch shows an error toast.
                    ComponentName compFriend = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");//微信图片的包名和类名
                    intentFriend.setComponent(compFriend);
                    intentFriend.setAction(Intent.ACTION_SEND);

                    intentFriend.setType("image/*");
                    intentFriend.putExtra(Intent.EXTRA_STREAM, uri);
                    // setFlags replaces any earlier flags; READ_URI_PERMISSION lets the receiving
                    // app open the resource URI, and NEW_TASK starts it in its own task.
                    intentFriend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intentFriend);
                } catch (Exception e) {
                    Toast.makeText(this, "分享图片报错", Toast.LENGTH_SHORT).show();
                }
                break;
            case 129:
                //关闭收入界面
                ActivityTaskManager.getInstance().removeActivity(MyIncomeActivity.class.getName());
                break;
            case 130:
                //刷新当前web页面
                if (wv_web_view != null) {
                    // The reload repeats the current page, and onPageFinished then sends the font
                    // scale and title again.
                    wv_web_view.reload();
                }
                break;

            default:
                break;
        }
    }

}
