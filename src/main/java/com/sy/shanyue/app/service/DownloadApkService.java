/*
 * Downloads an app update in the background: the start intent supplies a URL under "download_url",
 * any earlier package file is deleted, and the download is queued through DownloadManagerUtils. A
 * Timer then queries DownloadManager for that download every 300 ms. Each tick posts the
 * percentage on the default EventBus, and a successful download posts a further event whose code
 * depends on install permission. The downloading flag is shared by the timer ticks and tells a
 * tick whether to poll or to shut down. The timer field lets onDestroy cancel polling however the
 * service stopped.
 */
package com.sy.shanyue.app.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baseframe.event.MessageEvent;
import com.baseframe.util.DownloadManagerUtils;
import com.baseframe.util.ToastUtil;
import com.baseframe.util.log.LogUtil;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class DownloadApkService extends Service {

    private long downloadId; //下载链接的id

    //标记是否下载
    boolean downloading = true;

    //轮询下载进度的timer，服务销毁时取消
    private Timer timer;

    /**
     * Returns null, so the service cannot be bound and works only through start commands that
     * carry the URL.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Every start command queues a new download and starts a new polling timer; the timer field
     * then holds only the newest one.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getExtras().getString("download_url");
        startDownloadApk(url);
        // Not sticky: a restart after the process was killed would bring no intent and no URL.
        return START_NOT_STICKY;
    }


    /**
     * The old package path uses the app_name string twice, so a name X gives <external
     * storage>/X/X.apk. An empty or null URL shows a toast and stops the service. Any exception
     * while deleting or queueing is logged and also stops it, so the progress toast below is
     * skipped in both cases.
     */
    private void startDownloadApk(String url) {
        try {
            //先删除之前的安装包（避免有多个安装包）
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/" + ResHelper.getInstance().getString(R.string.app_name)
                    + "/" + ResHelper.getInstance().getString(R.string.app_name) + ".apk");

            if (file != null && file.exists()) {
                file.delete();
            }

            //开始下载apk
            if (!TextUtils.isEmpty(url)) {
                //apk下载配置
                long downId = DownloadManagerUtils.downloadApk(this, url, ResHelper.getInstance().getString(R.string.app_name), ResHelper.getInstance().getString(R.string.app_name) + "正在版本升级");
                //获取下载进度
                getDownloadProgress(downId);
            } else {
                ToastUtil.showText(this, "下载地址异常，请稍后再试");
                stopService();
                return;
            }

        } catch (Exception e) {
            LogUtil.e("版本更新下载出错");
            stopService();
            return;
        }

        // Reached only when the download was queued.
        try {
            ToastUtil.showText(this, "下载进度可到通知栏查看");
        } catch (Exception e) {
            LogUtil.e("版本更新下载时 弹出toast 出错");
        }
    }

    /**
     * 获取下载进度
     */
    private void getDownloadProgress(final long downloadId) {
        // The task captures this local timer so a tick can cancel its own timer; the field copy is
        // what onDestroy cancels.
        final Timer timer = new Timer();
        this.timer = timer;
        try {
            final DownloadManager mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            // The filter uses the id DownloadManagerUtils returned, so each query yields at most
            // the one row for this download.
            final DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Cursor cursor = null;
                    try {
                        // The flag is cleared when the download ends. A tick that was already queued
                        // then goes to the else branch and only cleans up.
                        if (downloading) {
                            cursor = mDownloadManager.query(query);
                            // No row: the download was removed, e.g. from the notification. The
                            // next tick stops polling and the service.
                            if (!cursor.moveToFirst()) {
                                downloading = false;
                                ToastUtil.showText(DownloadApkService.this, "新版本下载已取消");
                                cursor.close();
                                return;
                            }
                            // Any other exception in this tick, such as a zero total, is swallowed
                            // and polling continues.
                            //已下载的字节
                            long bytes_downloaded = cursor.getLong(cursor
                                    .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));

                            //下载的文件总字节数
                            long bytes_total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                            //下载百分比
                            final int progressNum = (int) (bytes_downloaded * 100 / bytes_total);

                            //将当前下载进度发送
                            Bundle bundle = new Bundle();
                            // The percentage is computed in long before the cast, e.g. 3,000,000
                            // of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25. It is
                            // posted as event 1025 under the key "progress" on every tick, so
                            // subscribers receive repeated values.
                            bundle.putInt("progress", progressNum);
                            EventBus.getDefault().post(new MessageEvent(1025, bundle));

                            //判断下载是否完成
                            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                            // Success stops the service and cancels the timer. A failure tells the
                            // user, and the next tick stops both.
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                downloading = false;
                                // Code 1016 is posted when the device runs API 26 or later and the
                                // app cannot request package installs; every other case posts
                                // 1019.
                                EventBus.getDefault().post(new MessageEvent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls() ? 1016 : 1019));
                                stopService();
                                if (null != timer) {
                                    timer.cancel();
                                }
                            } else if (status == DownloadManager.STATUS_FAILED) {
                                downloading = false;
                                ToastUtil.showText(DownloadApkService.this, "网络异常，新版本下载失败");
                            }

                            // Closed here on the normal path; the no-row path closes before
                            // returning, and the catch below covers exceptions.
                            cursor.close();
                        } else {
                            //如果下载已结束，取消timer
                            if (null != timer) {
                                timer.cancel();
                            }
                            stopService();
                        }

                    } catch (Exception e) {
                        //忽略本次查询出错，等待下次轮询
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            };
            // No initial delay, then a tick every 300 ms on the Timer's own thread, so the toasts,
            // the EventBus posts and the downloading flag are all handled off the main thread.
            timer.schedule(task, 0, 300);
        } catch (Exception e) {
            // If setting up polling throws, the new timer is cancelled before any tick runs and
            // the service stops.
            e.printStackTrace();
            if (null != timer) {
                timer.cancel();
            }
            stopService();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here ends polling whether the service was stopped by a tick, by an error path
        // or by the system.
        if (null != timer) {
            timer.cancel();
        }
    }

    private void stopService() {
        // Context.stopService with an explicit intent ends the service no matter how many start
        // commands it received.
        Intent mIntent = new Intent(this, DownloadApkService.class);
        stopService(mIntent);
    }

}
