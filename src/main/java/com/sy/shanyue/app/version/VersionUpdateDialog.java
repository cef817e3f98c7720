/*
 * Shows a version update dialog driven by a server ConfigInfo. While it sets up, it looks for an
 * APK left by an earlier download at <external storage>/<app_name>/<app_name>.apk. If that file
 * belongs to this app and has a higher versionCode than the one installed, the button switches to
 * install; otherwise the file is deleted. The button text also serves as state: onClick installs,
 * ignores the tap, or requests permissions, depending on what the text reads. Download progress
 * comes in through EventBus, from registration in initData until unregistration on dismiss.
 */
package com.sy.shanyue.app.version;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baseframe.event.MessageEvent;
import com.baseframe.util.DeviceUtils;
import com.baseframe.util.log.LogUtil;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseDialog;
import com.sy.shanyue.app.my.bean.ConfigInfoBean;
import com.sy.shanyue.app.service.DownloadApkService;

import java.io.File;

import kr.co.namee.permissiongen.PermissionGen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VersionUpdateDialog extends BaseDialog implements View.OnClickListener ,DialogInterface.OnDismissListener{

    private TextView tv_title;
    private TextView tv_download;
    private TextView tv_content;
    /**
     * Server config. Android_isdownload is parsed with Integer.parseInt, and 1 means a forced
     * update, so a non-numeric value throws in initFunction.
     */
    private ConfigInfoBean.ConfigInfo bean;
    private ImageView iv_close;


    public VersionUpdateDialog(@NonNull Context context, ConfigInfoBean.ConfigInfo bean) {
        super(context, R.style.versionDialogStyle);
        // Kept in the inherited context field; onClick casts it to Activity for PermissionGen, so
        // it has to be an Activity.
        this.context = context;
        this.bean = bean;
    }

    @Override
    public Object getContentView() {
        // Android only accepts window features before the content is added, so this has to run
        // before the returned layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.version_update_dialog;
    }

    @Override
    public void initData() {
        try {
            // EventBus throws when a subscriber class has no @Subscribe method. That case is
            // caught and logged, and onMessageEvent below is the method that makes registration
            // succeed.
            EventBus.getDefault().register(this);
        } catch (RuntimeException e) {
            LogUtil.e(getClass().getName()+"中没有实现EventBus的回调方法");
        }
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_download = (TextView) findViewById(R.id.tv_download);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_download.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // The dialog listens to its own dismissal so it can unregister from EventBus however it is
        // closed.
        setOnDismissListener(this);
    }

    @Override
    public void initFunction() {
        // Not cancelable, so the back key and touches outside do not close it; only iv_close or
        // code can.
        setCancelable(false);
        // A forced update, with value 1, hides the close button, so the user cannot leave without
        // updating.
        if(Integer.parseInt(bean.getAndroid_isdownload()) == 1){
            iv_close.setVisibility(View.GONE);
        }else{
            iv_close.setVisibility(View.VISIBLE);
        }
        tv_content.setText(bean.getAndroid_download_msg());


        try{
            // Built from app_name twice; for a name X this is <external storage>/X/X.apk, the same
            // path installApk uses.
            File file = new File(Environment.getExternalStorageDirectory() + "/"+ ResHelper.getInstance().getString(R.string.app_name) + "/"+ResHelper.getInstance().getString(R.string.app_name)+".apk");
            if(file != null && file.exists()){
                // apkInfo returns 0 when the archive cannot be parsed, which sends the file to
                // deletion below.
                int versionCode = this.apkInfo(file.getAbsolutePath(), context);
                if (versionCode > 0 && isAppPackage(file.getAbsolutePath(), context)) {
                    int oldVersionCode = DeviceUtils.getVersionCode(context);
                    // Example: a local APK with versionCode 12 against an installed 11 offers
                    // install. At 11 against 11 the file is stale and is deleted.
                    if (versionCode > oldVersionCode) {
//                        安装最新版本
                       tv_download.setText("安装最新版本");
                    } else {
//                        删除无效安装包
                        file.delete();
                    }
                } else {
//                    删除无效安装包
                    file.delete();
                }
            }
        }catch (Exception e){

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_download:
                // The current button text, not a separate field, decides what a tap does.
                if(tv_download.getText().toString().equals("安装最新版本")){
                    installApk(context);
                }else if(!tv_download.getText().toString().equals("下载中,请稍候...")){
                    // This only asks for permissions, with request code 200. Nothing in this class
                    // reacts to the result, so startDownload has to be called from outside.
                    PermissionGen.with((Activity) context).addRequestCode(200).permissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE).request();
                }
                break;
        }
    }


    /**
     * 安装apk 进行界面跳转
     *
     * @param context
     */
    private void installApk(Context context) {

        String apkName = ResHelper.getInstance().getString(R.string.app_name);

        if(!TextUtils.isEmpty(apkName)) {
            File file = new File(Environment.getExternalStorageDirectory() + "/" + apkName + "/" + apkName + ".apk");

            // The package name is checked again before installing. An APK of another package is
            // deleted, and the code then falls through to a new download.
            if (file != null && file.exists() && !isAppPackage(file.getAbsolutePath(), context)) {
                file.delete();
            }

            if (file != null && file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri apkUri = FileProvider.getUriForFile(context,"com.sy.shanyue.app.fileprovider", file);//第二个参数是在配置文件中配置过滤的中的 authorities 属性 com.sy.shanyue.app是你的 application id
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //对目标应用临时授权该Uri所代表的文件
                    intent.setDataAndType(apkUri,"application/vnd.android.package-archive");
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
                }
                context.startActivity(intent);
            } else {
                // No usable APK is on disk, so it is fetched again.
                startDownload();
            }
        }else{
            LogUtil.e("apkName 为 null");
        }
    }

    /**
     * 开始下载
     */
    public void startDownload(){
        // DownloadApkService receives the URL under the extra key "download_url".
        Intent intent = new Intent(context, DownloadApkService.class);
        intent.putExtra("download_url", bean.getAndroid_download_url());
        context.startService(intent);

        //判断是否强制更新
        if(Integer.parseInt(bean.getAndroid_isdownload()) == 1){
            tv_download.setText("下载中,请稍候...");
        }else{
            dismiss();
        }
    }

    /**
     * 改变下载按钮文本
     * @param str 信息
     */
    public void changeBtnText(String str){
        // Public, so progress updates and outside callers can both rewrite the button.
        tv_download.setText(str);
    }



    /**
     * 获取apk的版本号 currentVersionCode
     *
     * @param absPath apk包的绝对路径
     * @param ctx
     */
    public int apkInfo(String absPath, Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        // Returns null when the file is not a readable APK, which leaves currentVersionCode at 0.
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(absPath, PackageManager.GET_ACTIVITIES);

        int currentVersionCode = 0;
        if (pkgInfo != null) {
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            // Pointing sourceDir and publicSourceDir at the archive lets getApplicationLabel load
            // the label from the uninstalled file.
            appInfo.sourceDir = absPath;
            appInfo.publicSourceDir = absPath;
            String appName = pm.getApplicationLabel(appInfo).toString();
            String packageName = appInfo.packageName;  //得到安装包名称
            currentVersionCode = pkgInfo.versionCode;
        }
        return currentVersionCode;
    }

    private boolean isAppPackage(String absPath, Context ctx) {
        PackageInfo pkgInfo = ctx.getPackageManager().getPackageArchiveInfo(absPath, 0);
        // Flags 0 is enough here, because only the package name is compared with this app's own.
        return pkgInfo != null && ctx.getPackageName().equals(pkgInfo.packageName);
    }

    /**
     * @param event 主线程接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        try {
            switch (event.getEventType()) {
                // Type 1025 carries an int "progress" in its bundle. For example, 42 turns the
                // button into "42%". Other event types are ignored.
                case 1025:
                    int progress = event.getBundle().getInt("progress");
                    LogUtil.e(progress + "%");
                    changeBtnText(progress + "%");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unregistering on every dismissal keeps a closed dialog from receiving further progress
        // events.
        EventBus.getDefault().unregister(this);
    }
}
