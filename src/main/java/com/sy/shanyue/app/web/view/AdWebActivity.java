/*
 * Shows an ad or campaign page in a JavaScript-enabled X5 WebView and adds a native share bar for
 * the ad article. initData reads the "id" and "url" extras, and initFunction asks the presenter
 * for the ad's detail. It then configures the WebView, clients and JS bridge before loading the
 * page, and getAdDetailSucess stores the result and decides which share controls are visible. Page
 * scripts call the "HyBridInterface" bridge with JSON that handleH5Request turns into native
 * screens, shares, clipboard copies or EventBus messages. Clicks on the share controls reuse the
 * stored adDetailBean.
 */
package com.sy.shanyue.app.web.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baseframe.event.MessageEvent;
import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.DeviceUtils;
import com.baseframe.util.MoneyUtils;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.activity.ActivityTaskManager;
import com.baseframe.util.activity.ActivityUtils;
import com.baseframe.util.imageloader.GlideHelper;
import com.baseframe.util.log.LogUtil;
import com.baseframe.util.res.ResHelper;
import com.google.gson.Gson;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.apprentice.view.MassInviteCourseActivity;
import com.sy.shanyue.app.apprentice.view.MessageInviteFriendContactListActivity;
import com.sy.shanyue.app.apprentice.view.TowCodeInviteActivity;
import com.sy.shanyue.app.base.BaseActivity;
import com.sy.shanyue.app.base.MyApplication;
import com.sy.shanyue.app.base.bean.AdDetailBean;
import com.sy.shanyue.app.login.view.LoginActivity;
import com.sy.shanyue.app.my.view.BindMasterActivity;
import com.sy.shanyue.app.my.view.BindPhoneActivity;
import com.sy.shanyue.app.my.view.MyCollectActivity;
import com.sy.shanyue.app.my.view.MyIncomeActivity;
import com.sy.shanyue.app.my.view.RankActivity;
import com.sy.shanyue.app.my.view.SettingActivity;
import com.sy.shanyue.app.my.view.TextSizeChangeActivity;
import com.sy.shanyue.app.my.view.UserDetailActivity;
import com.sy.shanyue.app.news.view.dialog.DetailShareDialog;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.util.share.LaunchQQGroupUtil;
import com.sy.shanyue.app.util.share.ReportUtil;
import com.sy.shanyue.app.util.share.ShareToWeChatManager;
import com.sy.shanyue.app.util.share.qq.ShareQQListener;
import com.sy.shanyue.app.util.share.weixin.ShareUtils;
import com.sy.shanyue.app.util.share.weixin.ShareWeiXinUtil;
import com.sy.shanyue.app.util.youmeng.EventStatisticalReportUtil;
import com.sy.shanyue.app.web.bean.WebH5Bean;
import com.sy.shanyue.app.web.contract.AdWebContract;
import com.sy.shanyue.app.web.contract.HyBridBookCityInterface;
import com.sy.shanyue.app.web.presenter.AdWebPresenter;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation ties this activity to AdWebPresenter, which getPresenter() returns for the
 * ad-detail request.
 */
@Presenter(AdWebPresenter.class)
public class AdWebActivity extends BaseActivity<AdWebContract.IAdWebPresenter> implements AdWebContract.IAdWebView,
        View.OnClickListener {

    private WebView wv_web_view;
    private String url;
    private String adId;
    /**
     * Stays null until getAdDetailSucess runs, so every share action in onClick first checks it.
     */
    private AdDetailBean adDetailBean;
    private LinearLayout ll_share;
    private ImageView iv_show_share_dialog;
    private LinearLayout ll_bottom;
    private TextView tv_share_read_money;
    private ImageView iv_share_to_weixin;
    private ImageView iv_share_to_friend;
    private ShareQQListener shareQQListener;
    private ProgressBar pb_progress;
    private ShareWeiXinUtil util;

    @Override
    public int getContentViewId() {
        return R.layout.activity_ad_web_view;
    }

    @Override
    public void initData() {
        // Created before any view exists so that showShareDialog can hand the same listener to
        // each dialog it opens.
        shareQQListener = new ShareQQListener();
        util = new ShareWeiXinUtil(this);
        // getExtras() is used without a null check, so the activity must be started with a Bundle,
        // as openWebView guarantees.
        adId = getIntent().getExtras().getString("id");
        // The raw "url" extra goes through initWebUrl first, and initFunction loads only the
        // returned value.
        url = initWebUrl(getIntent().getExtras().getString("url"));
    }

    @Override
    public void initView() {
        wv_web_view = findViewById(R.id.wv_web_view);
        ll_share = findViewById(R.id.ll_share);
        iv_show_share_dialog = findViewById(R.id.iv_show_share_dialog);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_share_read_money = findViewById(R.id.tv_share_read_money);
        iv_share_to_weixin = findViewById(R.id.iv_share_to_weixin);
        iv_share_to_friend = findViewById(R.id.iv_share_to_friend);
        pb_progress = findViewById(R.id.pb_progress);
        // The whole share row and the share icon both open the share dialog in onClick, while the
        // two image buttons share directly.
        ll_share.setOnClickListener(this);
        iv_show_share_dialog.setOnClickListener(this);
        iv_share_to_weixin.setOnClickListener(this);
        iv_share_to_friend.setOnClickListener(this);
    }

    @Override
    public void initFunction() {
        mSwipeBackLayout.setEdgeTrackingEnabled(-1);
        // The detail request is skipped when no "id" extra was given, leaving adDetailBean null
        // and the share controls in their layout defaults.
        if (!TextUtils.isEmpty(adId))
            getPresenter().getAdDetail(adId);
        // Settings, clients and the JS bridge are installed before loadUrl so that the first page
        // already runs with JavaScript and can reach the native interface.
        setWebView();
        setWebClient();
        setJavaInterface();

        // An empty url shows an error toast instead of loading, and the WebView stays blank.
        if (!TextUtils.isEmpty(url))
            wv_web_view.loadUrl(url);
        else
            ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.bind_phone_error_tips_text));
    }

    private void setWebClient() {

        wv_web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {

                // Requests delivered through this overload get the default handling; the routing
                // below lives in the String overload.
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Decides who handles a link: returning false lets this WebView load it, returning
                // true means the app handled it elsewhere.
                if (url.startsWith("http") || url.startsWith("https")) {
                    //安装包, 以及应用自己H5页面以外的网页, 交给系统打开, 不在带js接口的WebView中加载
                    if (url.endsWith(".apk") || !BaseWebActivity.isOwnPage(url)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        return true;
                    } else {
                        // Links to the app's own pages stay in this WebView, where the JavaScript
                        // bridge is available.
                        return false;
                    }
                } else {
                    // Any other scheme is treated as a deep link to another app.
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // resolveActivity returning null means no installed app accepts the link, so a
                    // toast is shown and the WebView is still told the URL was handled.
                    if (in.resolveActivity(getPackageManager()) == null) {
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AdWebActivity.this,
                                        "应用未安装", Toast.LENGTH_SHORT).show();
                            }

                        });
                        return true;
                    }
                    // NEW_TASK with RESET_TASK_IF_NEEDED opens the target app in its own task
                    // rather than on top of this screen.
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(in);
                    return true;
                }
            }


            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        wv_web_view.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // At 100 the page has finished, so the bar is hidden; any lower value shows it
                // with that percentage, for example 40 fills it to 40.
                if (newProgress == 100) {
                    pb_progress.setVisibility(View.GONE);
                } else {
                    pb_progress.setVisibility(View.VISIBLE);
                    pb_progress.setProgress(newProgress);
                }
            }
        });
    }

    public void setWebView() {
        WebSettings webSettings = wv_web_view.getSettings();
        // JavaScript must stay enabled, or the page could not reach the HyBridInterface bridge
        // added in setJavaInterface.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every load fetch from the network, so campaign pages never show
        // stale cached content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Wide viewport together with overview mode scales pages laid out for desktop widths to
        // fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        // DOM storage lets page scripts use localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);
    }


    /**
     * A null bundle launches nothing, which protects initData's getExtras() call from a missing
     * Bundle.
     */
    public static void openWebView(Context mContext, Bundle bundle) {
        if (bundle != null)
            ActivityUtils.launchActivity(mContext, AdWebActivity.class, bundle);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The two direct share buttons do nothing until the ad detail has arrived.
            case R.id.iv_share_to_friend:
                if (adDetailBean != null) shareToFriend();
                break;
            case R.id.iv_share_to_weixin:
                if (adDetailBean != null) shareToWeiXin();
                break;
            case R.id.iv_show_share_dialog:
            case R.id.ll_share:
                // Opening the share dialog requires a login; otherwise the login screen opens
                // instead.
                if (checkLogin()) {
                    // The dialog opens only when the article's image, title and share URL are all
                    // non-empty, because it needs all three to build the share card.
                    if (adDetailBean != null && !TextUtils.isEmpty(adDetailBean.getArticleinfo().getLitpic1()) &&
                            !TextUtils.isEmpty(adDetailBean.getArticleinfo().getTitle()) && !TextUtils.isEmpty(adDetailBean.getArticleinfo().getShare_url())) {
                        // The title is passed both as the title and as the content, and the share
                        // type is fixed at 2.
                        showShareDialog(adDetailBean.getArticleinfo().getId(), adDetailBean.getArticleinfo().getExternal(), 2, adDetailBean.getArticleinfo().getShare_url(), adDetailBean.getArticleinfo().getTitle(), adDetailBean.getArticleinfo().getTitle(), adDetailBean.getArticleinfo().getLitpic1());
                    }
                } else
                    ActivityUtils.launchActivity(this, LoginActivity.class);
                break;
        }

    }


    /**
     * 显示分享弹出框
     */
    private void showShareDialog(String id, long external, int type, String shareUrl, String title, String content, String imageUrl) {
        // The dialog receives the activity-wide shareQQListener so QQ share results reach one
        // shared listener.
        DetailShareDialog detailShareDialog = new DetailShareDialog(this, id, external, type, shareUrl, title, content, imageUrl, shareQQListener);
        detailShareDialog.show();
        detailShareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void getAdDetailSucess(AdDetailBean bean) {
        adDetailBean = bean;
        // The share price is converted by MoneyUtils.moneySwitch before display; the article info
        // is read here before the null check further down.
        tv_share_read_money.setText(MoneyUtils.moneySwitch(adDetailBean.getArticleinfo().getShareprice()));
        //没有分享权限
        if (getConfigInfoBean() != null && getConfigInfoBean().getLists2().getIs_show() == 0) {
            ll_bottom.setVisibility(View.GONE);
            iv_show_share_dialog.setVisibility(View.GONE);
        } else {
            // Otherwise share_type decides: "0" hides both controls, any other non-empty value
            // shows the bar, the icon and both share buttons, and an empty or missing value hides
            // them.
            if (bean != null  && !TextUtils.isEmpty(bean.getArticleinfo().getShare_type())) {
                //0不分享
                if (bean.getArticleinfo().getShare_type().equals("0")) {
                    iv_show_share_dialog.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.GONE);
                } else {
                    iv_show_share_dialog.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    iv_share_to_weixin.setVisibility(View.VISIBLE);
                    iv_share_to_friend.setVisibility(View.VISIBLE);
                }
            } else {
                iv_show_share_dialog.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getAdDetailFaild(String message) {

    }


    /**
     * 设置与js交互
     */
    public void setJavaInterface() {
        // The object is registered under the name "HyBridInterface", which is the global name page
        // JavaScript uses to call startNativeFunction with a JSON string.
        wv_web_view.addJavascriptInterface(new HyBridBookCityInterface() {
            @JavascriptInterface
            @Override
            public void startNativeFunction(final String json) {
                super.startNativeFunction(json);
                //页面的调用在js接口线程上到来, 在主线程上处理
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An empty payload shows an error toast instead of being parsed.
                            if (TextUtils.isEmpty(json)) {
                                ToastUtil.showText(AdWebActivity.this, ResHelper.getInstance().getString(R.string.bind_phone_error_tips_text));
                            } else {
                                Gson gson = new Gson();
                                // The JSON is parsed into WebH5Bean, whose id field selects the
                                // action in handleH5Request.
                                WebH5Bean bean = gson.fromJson(json, WebH5Bean.class);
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
     * Dispatches on the page's request id; ids without a case are ignored. Cases that need a
     * nested bean, such as getShareBean or getUserDetailBean, do nothing when it is missing.
     */
    private void handleH5Request(WebH5Bean bean) {
        switch (bean.getId()) {
            case 100://返回上一级

                ActivityTaskManager.getInstance().finisActivity(this);
                break;
            case 101://跳转详情
                // Requests 101 and 103 both need a non-empty jump URL and open it in different web
                // screens, DetailWebActivity or WebActivity.
                if (bean.getJumpDetailBean() != null && !TextUtils.isEmpty(bean.getJumpDetailBean().getJumpUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getJumpDetailBean().getJumpUrl());
                    DetailWebActivity.openWebView(this, bundle);
                }
                break;
            case 103:
                if (bean.getJumpActivityWebBean() != null && !TextUtils.isEmpty(bean.getJumpActivityWebBean().getJumpUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getJumpActivityWebBean().getJumpUrl());
                    WebActivity.openWebView(this, bundle);
                }
                break;
            case 104://登录
                ActivityUtils.launchActivity(this, LoginActivity.class);
                break;
            case 106://分享
                // The loading indicator is shown and then closed after 2000 ms by a Timer,
                // whatever happens with the share. The timer task cancels its own Timer and hops
                // back to the UI thread, because Timer runs tasks on its own background thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                        final Timer timer = new Timer();
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                timer.cancel();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeLoading();
                                    }
                                });

                            }
                        };
                        timer.schedule(task, 2000);
                    }
                });
                // The share itself is started by ShareToWeChatManager with the page-supplied share
                // data.
                if (bean.getShareBean() != null) {
                    ShareToWeChatManager shareToWeChatManager = new ShareToWeChatManager(this, bean.getShareBean());
                    shareToWeChatManager.startShare();
                }
                break;
            case 107://字体
                ActivityUtils.launchActivity(this, TextSizeChangeActivity.class);
                break;
            case 108://群发邀约
                if (bean.getMassInviteBean() != null) {
                    EventStatisticalReportUtil.getInstance().inviteFriendShareButtonClickEventReport("qun_fa_yao_qing");
                    Bundle massInviteBundle = null;
                    if (bean != null) {
                        massInviteBundle = new Bundle();
                        // The share URL is stored with putSerializable and is read back under the
                        // key "shareUrl".
                        massInviteBundle.putSerializable("shareUrl", bean.getMassInviteBean().getShareUrl());
                        ActivityUtils.launchActivity(this, MassInviteCourseActivity.class, massInviteBundle);
                    } else {
                        ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.share_error_tips_text));
                    }
                }
                break;
            case 109://面对面邀约
                if (bean.getFaceToFaceInviteBean() != null) {
                    EventStatisticalReportUtil.getInstance().inviteFriendShareButtonClickEventReport("mian_dui_mian");
                    // Face-to-face invites need all six strings; if any is empty, an error toast
                    // is shown and nothing opens.
                    if (!TextUtils.isEmpty(bean.getFaceToFaceInviteBean().getShareUrl()) && !TextUtils.isEmpty(bean.getFaceToFaceInviteBean().getLitpic())
                            && !TextUtils.isEmpty(bean.getFaceToFaceInviteBean().getDesc()) && !TextUtils.isEmpty(bean.getFaceToFaceInviteBean().getTitle()) && !TextUtils.isEmpty(bean.getFaceToFaceInviteBean().getBgUrl())
                            && !TextUtils.isEmpty(bean.getFaceToFaceInviteBean().getUserId())) {
                        Bundle inviteBundle = new Bundle();
                        inviteBundle.putString("shareUrl", bean.getFaceToFaceInviteBean().getShareUrl());
                        inviteBundle.putString("imageUrl", bean.getFaceToFaceInviteBean().getLitpic());
                        inviteBundle.putString("content", bean.getFaceToFaceInviteBean().getDesc());
                        inviteBundle.putString("title", bean.getFaceToFaceInviteBean().getTitle());
                        inviteBundle.putString("userId", bean.getFaceToFaceInviteBean().getUserId());
                        inviteBundle.putString("bgUrl", bean.getFaceToFaceInviteBean().getBgUrl());
                        // The fromType value is stored under the key "formType", which the
                        // receiving screen must read.
                        inviteBundle.putInt("formType", bean.getFaceToFaceInviteBean().getFromType());
                        ActivityUtils.launchActivity(this, TowCodeInviteActivity.class, inviteBundle);
                    } else {
                        ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.share_error_tips_text));
                    }
                }
                break;
            case 110:
                // Cases 110, 120, 126 and 129 only post EventBus messages with fixed event types
                // for other screens to act on.
                EventBus.getDefault().post(new MessageEvent(1009));
                break;
            case 111://设置
                if (bean.getUserDetailBean() != null) {
                    EventStatisticalReportUtil.getInstance().mySettingButtonClickEventReport();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userBean", bean.getUserDetailBean());
                    ActivityUtils.launchActivity(this, SettingActivity.class, bundle);
                }
                break;
            case 112://个人资料
                if (bean.getUserDetailBean() != null) {
                    Bundle userDetailBundle = new Bundle();
                    userDetailBundle.putSerializable("userBean", bean.getUserDetailBean());
                    ActivityUtils.launchActivity(this, UserDetailActivity.class, userDetailBundle);
                }
                break;
            case 113://收益
                if (bean.getUserDetailBean() != null) {
                    Bundle bundleIncome = new Bundle();
                    // Cases 113 and 114 open the same income screen with the same user bean and
                    // differ only in the show_type constant passed.
                    bundleIncome.putInt("show_type", MyIncomeActivity.MY_GOLD_SHOW_TYPE);
                    bundleIncome.putSerializable("value", bean.getUserDetailBean());
                    ActivityUtils.launchActivity(this, MyIncomeActivity.class, bundleIncome);
                }
                break;
            case 114:
                if (bean.getUserDetailBean() != null) {
                    Bundle bundleIncome = new Bundle();
                    bundleIncome.putInt("show_type", MyIncomeActivity.MY_MONEY_SHOW_TYPE);
                    bundleIncome.putSerializable("value", bean.getUserDetailBean());
                    ActivityUtils.launchActivity(this, MyIncomeActivity.class, bundleIncome);
                }
                break;
            case 115://排行榜
                EventStatisticalReportUtil.getInstance().myBottomButtonClickEventReport("pai_hang_bang");
                ActivityUtils.launchActivity(this, RankActivity.class);
                break;
            case 116://我的收藏
                ActivityUtils.launchActivity(this, MyCollectActivity.class);
                break;
            case 117://加QQ群
                // The group key comes from preferences, so the page cannot choose which group is
                // joined.
                LaunchQQGroupUtil.joinQQGroup(this, PreferencesUtil.getInstance().getQqGroupKey());
                break;
            case 118://短信邀约

                if (bean.getJumpMessageShareBean() != null) {
                    EventStatisticalReportUtil.getInstance().apprenticeMessageInviteReport();
                    Bundle bundle = new Bundle();
                    bundle.putString("shareUrl", bean.getJumpMessageShareBean().getShareUrl());
                    bundle.putString("desc", bean.getJumpMessageShareBean().getDesc());
                    ActivityUtils.launchActivity(this, MessageInviteFriendContactListActivity.class, bundle);
                }
                break;
            case 119://复制链接
                if (bean.getCopyLinkBean() != null && !TextUtils.isEmpty(bean.getCopyLinkBean().getCopyUrl()) && !TextUtils.isEmpty(bean.getCopyLinkBean().getTitle())) {
                    // Builds the clipboard text as title, ">>", a newline, then the URL with the
                    // user id appended. For example, title "T", URL "u?a=1" and uid 7 give
                    // "T>>\nu?a=1&uid=7".
                    DeviceUtils.copyToClipboard(this, bean.getCopyLinkBean().getTitle() + ">>\n" + bean.getCopyLinkBean().getCopyUrl() + "&uid=" + PreferencesUtil.getInstance().getUid());
                    ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.apprentice_mass_invite_copy_sucess_text));
                }
                break;
            case 120:

                EventBus.getDefault().post(new MessageEvent(1024));
                break;
            case 121:
                if (bean.getJumpListBean() != null) {
                    // A list type of 1 posts event 1010 carrying the position in a bundle; any
                    // other list type posts 1011 with no data.
                    if (bean.getJumpListBean().getListType() == 1) {
                        Bundle positionBundle = new Bundle();
                        positionBundle.putInt("position", bean.getJumpListBean().getPosition());
                        EventBus.getDefault().post(new MessageEvent(1010, positionBundle));
                    } else {
                        EventBus.getDefault().post(new MessageEvent(1011));
                    }
                }

                break;
            case 122://绑定手机号
                ActivityUtils.launchActivity(this, BindPhoneActivity.class, BindPhoneActivity.BIND_PHONE);
                break;
            case 123://绑定导师
                ActivityUtils.launchActivity(this, BindMasterActivity.class);
                break;
            case 124://跳转应用市场
                if (bean.getJumpMarketBean() != null) {
                    // Opens the store page only when a market package is present and the app
                    // package is non-empty.
                    if (bean.getJumpMarketBean().getMarketPkg() != null && !TextUtils.isEmpty(bean.getJumpMarketBean().getAppPkg())) {
                        launchAppDetail(bean.getJumpMarketBean().getAppPkg(), bean.getJumpMarketBean().getMarketPkg());
                    }


                }


                break;
            case 125://唤起QQ一对一
                if (bean.getOpenQQIMBean() != null && !TextUtils.isEmpty(bean.getOpenQQIMBean().getqNum())) {
                    // The chat link is opened only if package com.tencent.qqlite or
                    // com.tencent.mobileqq is installed; otherwise a toast is shown.
                    if (!DeviceUtils.checkApkExist(this, "com.tencent.qqlite") && !DeviceUtils.checkApkExist(this, "com.tencent.mobileqq")) {
                        ToastUtil.showText(this, ResHelper.getInstance().getString(R.string.share_qq_no_install_call_service_tips_text));
                    } else {
                        // The mqqwpa URI starts a one-to-one chat with the page-supplied number as
                        // uin.
                        String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + bean.getOpenQQIMBean().getqNum();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
                        startActivity(intent);
                    }
                }
                break;
            case 126:

                EventBus.getDefault().post(new MessageEvent(1013));
                break;
            case 128:
                Resources r = getResources();
                // Builds an android.resource URI from the drawable's package, type and entry names
                // so another app can read the bundled image.
                Uri uri =
                        Uri.parse("android.resource://"+r.getResourcePackageName(R.drawable.withrawd_account_code)+"/"+r.getResourceTypeName(R.drawable.withrawd_account_code)+ "/" + r.getResourceEntryName(R.drawable.withrawd_account_code) );
                try{
                    Intent intentFriend = new Intent();
                    // The image is sent with ACTION_SEND straight to the ShareImgUI component of
                    // package com.tencent.mm. If that component cannot be started, the catch shows
                    // a toast instead of crashing.
                    ComponentName compFriend = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    intentFriend.setComponent(compFriend);
                    intentFriend.setAction(Intent.ACTION_SEND);
                    intentFriend.setType("image/*");
                    intentFriend.putExtra(Intent.EXTRA_STREAM, uri);
                    intentFriend.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentFriend);
                }catch (Exception e){
                    Toast.makeText(this, "分享图片报错", Toast.LENGTH_SHORT).show();
                }
                break;
            case 129:
                // The income screen is dropped from ActivityTaskManager before event 1024 is
                // posted; onMessageEvent in this class finishes on that same event.
                ActivityTaskManager.getInstance().removeActivity(MyIncomeActivity.class.getName());
                EventBus.getDefault().post(new MessageEvent(1024));
                break;
        }
    }

    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Event type 1024, which handleH5Request posts for requests 120 and 129, closes this
        // screen when it is delivered here.
        if (event.getEventType() == 1024) {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        // Event 1013 is posted before the WebView is destroyed, so listeners hear about the close
        // even if destroy fails.
        EventBus.getDefault().post(new MessageEvent(1013));
        // The null check covers a destroy that happens before initView has assigned the WebView.
        if (wv_web_view != null) {
            wv_web_view.destroy();
        }
        super.onDestroy();
    }


    /**
     * 分享到微信
     */
    private void shareToWeiXin() {
        // The share is reported with the article id, external flag and type 2 before the thumbnail
        // is fetched.
        ReportUtil.newsOrVideoShareReport(this, adDetailBean.getArticleinfo().getId(), adDetailBean.getArticleinfo().getExternal(),
                2);
        // The share needs the article image as a Bitmap, so loading goes through Glide and the
        // share starts only in the success callback.
        GlideHelper.getInstance().getBitmapByUrl(this, adDetailBean.getArticleinfo().getLitpic1()
                , new GlideHelper.OnBitmapListener() {
                    @Override
                    public void getBitmapSucess(Bitmap bitmap) {
                        ShareWeiXinUtil util = new ShareWeiXinUtil(AdWebActivity.this);
                        util.shareContentToWeiXin(AdWebActivity.this, new WeakReference<>(AdWebActivity.this),
                                adDetailBean.getArticleinfo().getTitle(), adDetailBean.getArticleinfo().getTitle(), adDetailBean.getArticleinfo().getShare_url() + "&uid=" + PreferencesUtil.getInstance().getUid(),
                                0, bitmap, new ShareUtils.GetResultListener() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        LogUtil.e("微信分享发起流程执行完毕");
                                    }

                                    @Override
                                    public void onError(String message) {
                                        LogUtil.e("分享到微信失败");
                                        if (TextUtils.isEmpty(message)) {
                                            ToastUtil.showText(AdWebActivity.this, ResHelper.getInstance().getString(R.string.share_error_tips_text));
                                        } else {
                                            ToastUtil.showText(AdWebActivity.this, message);

                                        }
                                    }
                                });
                    }

                    @Override
                    public void getBitmapFaild() {
                        LogUtil.e("微信分享失败，获取bitmap错误");
                        // The bitmap failure toast is posted to the UI thread because the callback
                        // thread is not guaranteed to be the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showText(AdWebActivity.this, ResHelper.getInstance().getString(R.string.bind_phone_error_tips_text));
                            }
                        });
                    }
                });
    }

    /**
     * Works exactly like shareToWeiXin except that it passes scene 1 to shareContentToWeiXin.
     */
    private void shareToFriend() {
        ReportUtil.newsOrVideoShareReport(this, adDetailBean.getArticleinfo().getId(), adDetailBean.getArticleinfo().getExternal(), 2);
        GlideHelper.getInstance().getBitmapByUrl(this, adDetailBean.getArticleinfo().getLitpic1(), new GlideHelper.OnBitmapListener() {
            @Override
            public void getBitmapSucess(Bitmap bitmap) {
                ShareWeiXinUtil util = new ShareWeiXinUtil(AdWebActivity.this);
                util.shareContentToWeiXin(AdWebActivity.this, new WeakReference<>(AdWebActivity.this),
                        adDetailBean.getArticleinfo().getTitle(), adDetailBean.getArticleinfo().getTitle(), adDetailBean.getArticleinfo().getShare_url() + "&uid=" + PreferencesUtil.getInstance().getUid(),
                        1, bitmap, new ShareUtils.GetResultListener() {
                            @Override
                            public void onSuccess(Object o) {
                                LogUtil.e("微信分享发起流程执行完毕");
                            }

                            @Override
                            public void onError(String message) {
                                LogUtil.e("分享到微信失败");
                                if (TextUtils.isEmpty(message)) {
                                    ToastUtil.showText(AdWebActivity.this, ResHelper.getInstance().getString(R.string.share_error_tips_text));
                                } else {
                                    ToastUtil.showText(AdWebActivity.this, message);

                                }
                            }
                        });
            }

            @Override
            public void getBitmapFaild() {
                LogUtil.e("微信分享失败，获取bitmap错误");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showText(AdWebActivity.this, ResHelper.getInstance().getString(R.string.bind_phone_error_tips_text));
                    }
                });
            }
        });
    }
}
