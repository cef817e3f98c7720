/*
 * Handles JPush broadcasts by action: registration, custom messages, rich-push callbacks and
 * connection changes are only logged, while the two notification actions drive the UI. When a
 * notification arrives, a background thread waits ten seconds and then shows its JSON extra in a
 * PushShowDialog over the MainActivity found through ActivityTaskManager. When a notification is
 * opened, the app is launched if no task of it is running, and the same extra is parsed into a
 * JpushMessageBean whose p_type picks the page to open.
 */
package com.sy.shanyue.app.receiver.jpush;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.baseframe.event.MessageEvent;
import com.baseframe.util.activity.ActivityTaskManager;
import com.baseframe.util.activity.ActivityUtils;
import com.baseframe.util.log.LogUtil;
import com.google.gson.Gson;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.launch.view.MainActivity;
import com.sy.shanyue.app.login.view.LoginActivity;
import com.sy.shanyue.app.receiver.bean.JpushMessageBean;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.web.view.DetailWebActivity;
import com.sy.shanyue.app.web.view.WebActivity;
import com.sy.shanyue.app.widget.push.PushShowDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    /**
     * This dispatches JPush broadcasts by action. Exceptions thrown directly in this method, such
     * as a null bundle, are caught and logged.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.d(TAG, "[JPushReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[JPushReceiver] 接收到推送下来的通知");
                // The notification ID is read only for the log line below.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtil.d(TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // MainActivity is looked up now and captured by the thread; if it is not
                // registered at this moment, the thread still sleeps and then returns without a
                // dialog, even if MainActivity appears during the wait.
                final Activity activity = ActivityTaskManager.getInstance().getActivity(MainActivity.class.getName());
                // 延迟10秒后在主界面弹出推送内容
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Sleeping on a separate thread lets onReceive return at once instead
                            // of blocking the main thread for 10000 ms.
                            Thread.sleep(10000);
                            if (activity == null) {
                                return;
                            }
                            // The dialog is built and shown on the activity's UI thread; this
                            // runnable runs outside the surrounding try block, so exceptions
                            // inside it are not caught by that block.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // activity is already known to be non-null here;
                                    // showPushDialog also rejects an activity that finished or was
                                    // destroyed during the wait.
                                    if (activity != null) {
                                        showPushDialog(activity,bundle.getString("cn.jpush.android.EXTRA"));
                                    }
                                }
                            });
                        } catch (Exception e) {
                            LogUtil.e("[JPushReceiver] " + e);
                        }
                    }
                }).start();

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.d(TAG, "[JPushReceiver] 用户点击打开了通知");
                boolean isRun = false;
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // At most 100 running tasks are examined.
                List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(100);
                // 判断程序是否正在运行
                for (ActivityManager.RunningTaskInfo info : list) {
                    // The app counts as running only when a task has both its top and base
                    // activity in this package; a task started in this app but now topped by
                    // another app's activity leaves isRun false, so the app is launched again.
                    if (info.topActivity.getPackageName().equals("com.sy.shanyue.app")
                            && info.baseActivity.getPackageName().equals("com.sy.shanyue.app")) {
                        isRun = true;
                        break;
                    }
                }
                PackageManager packageManager=null;
                // Only when not running is checkPackInfo asked about this same package, and its
                // launch intent is started from the receiver's context.
                if(!isRun){
                    // 获取PackageManager的实例
                     packageManager = context.getPackageManager();
                    //手机已经安装应用了
                    if(checkPackInfo(context,"com.sy.shanyue.app")){
                        // 获得该应用程序的启动Intent
                        Intent i = packageManager.getLaunchIntentForPackage("com.sy.shanyue.app");
                        context.startActivity(i);
                    }
                }

                // Navigation below runs whether or not the launch above happened, and reads the
                // same EXTRA key as the delayed dialog.
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                if (!TextUtils.isEmpty(extra)) {
                    LogUtil.d(TAG, "[JPushReceiver] 收到的推送指令内容: " + extra);
                    // The MainActivity instance, if it exists, is the context for the navigation
                    // that follows; else the receiver's own context starts it in a new task.
                    Activity activity = ActivityTaskManager.getInstance().getActivity(MainActivity.class.getName());
                    parsingJsonMessage(activity != null ? activity : context, extra);

                } else {
                    LogUtil.d(TAG, "[JPushReceiver] 收到的推送指令内容为空: " + extra);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.d(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // A missing extra reads as false and is logged as a disconnect.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.d(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.d(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            LogUtil.e("[JPushReceiver] " + e);
        }

    }

    /**
     * Parses the extra and opens a page by p_type: 1 opens p_url in WebActivity, 2 opens an
     * article or video detail page, 3 and 4 go to MainActivity and post an event code, with 4
     * sending users without a token to LoginActivity instead. Any other p_type, including 0 when
     * the key is absent, does nothing, and a Gson parse error propagates to the catch in
     * onReceive.
     */
    private void parsingJsonMessage(Context context, String extra) {
        Gson gson = new Gson();
        JpushMessageBean jpushMessageBean = gson.fromJson(extra, JpushMessageBean.class);
        switch (jpushMessageBean.getP_type()) {
            case 1:
                //跳转外链
                Bundle bundle = new Bundle();
                bundle.putString("url", jpushMessageBean.getP_url());
                WebActivity.openWebView(context, bundle);
                break;
            case 2:
                //进入详情
                if (jpushMessageBean.getP_atype() == 1 && !TextUtils.isEmpty(jpushMessageBean.getP_cid()) && !TextUtils.isEmpty(jpushMessageBean.getP_id())) {
                    // Example: p_cid "5" and p_id "42" give NEWS_DETAIL_H5_WEB_URL +
                    // "?cid=5&id=42"; the values are appended without URL encoding.
                    Bundle articleBundle = new Bundle();
                    articleBundle.putString("url", BaseParameter.NEWS_DETAIL_H5_WEB_URL + "?cid=" + jpushMessageBean.getP_cid()
                            + "&id=" + jpushMessageBean.getP_id());
                    DetailWebActivity.openWebView(context, articleBundle);
                } else if (jpushMessageBean.getP_atype() == 2 && !TextUtils.isEmpty(jpushMessageBean.getP_cid()) && !TextUtils.isEmpty(jpushMessageBean.getP_id()) && !TextUtils.isEmpty(jpushMessageBean.getP_video_url()) && !TextUtils.isEmpty(jpushMessageBean.getP_litpic1())) {
                    // The video page needs all four fields non-empty; with p_video_url "v.mp4" and
                    // p_litpic1 "c.jpg" the query is "?cid=5&id=42&video=v.mp4&image=c.jpg". If
                    // neither atype branch matches, type 2 opens nothing.
                    Bundle videoBundle = new Bundle();
                    videoBundle.putString("url", BaseParameter.VIDEO_DETAIL_H5_WEB_URL + "?cid=" + jpushMessageBean.getP_cid()
                            + "&id=" + jpushMessageBean.getP_id() + "&video=" + jpushMessageBean.getP_video_url()
                            + "&image=" + jpushMessageBean.getP_litpic1());
                    DetailWebActivity.openWebView(context, videoBundle);
                }
                break;
            case 3:
                //发布
                ActivityUtils.launchActivity(context, MainActivity.class);
                // The event is posted right after the launch request and is not sticky, so only
                // subscribers registered at that moment receive it.
                EventBus.getDefault().post(new MessageEvent(1018));
                break;
            case 4:
                //跳转邀请好友页面    如果没登陆需要先登陆
                if (!TextUtils.isEmpty(PreferencesUtil.getInstance().getToken())) {
                    ActivityUtils.launchActivity(context, MainActivity.class);
                    EventBus.getDefault().post(new MessageEvent(1009));
                } else {
                    ActivityUtils.launchActivity(context, LoginActivity.class);
                }
                break;
        }
    }

    private void showPushDialog(Activity activity,String extra) {

        // Skips the dialog when the activity is gone or closed during the ten-second wait.
        if(activity == null || activity.isDestroyed() || activity.isFinishing()){
            return;
        }
        Gson gson = new Gson();
        JpushMessageBean jpushMessageBean = gson.fromJson(extra, JpushMessageBean.class);

        PushShowDialog pushShowDialog= new PushShowDialog(activity,jpushMessageBean);
        pushShowDialog.show();
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName ：应用包名
     */
    private boolean checkPackInfo(Context context, String packageName) {
        // getPackageInfo with flags 0 throws NameNotFoundException for an absent package, which
        // leaves packageInfo null and the result false.
        PackageInfo packageInfo = null;
        try {
            packageInfo =
                    context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
}
}
