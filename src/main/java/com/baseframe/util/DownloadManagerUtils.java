package com.baseframe.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class DownloadManagerUtils {

    private DownloadManagerUtils() {
    }

    /**
     * Queues url in the system DownloadManager, saving to
     * <external storage>/<title>/<title>.apk, with a notification while it runs and when done.
     *
     * @return the download id, to query DownloadManager with
     */
    public static long downloadApk(Context context, String url, String title, String description) {
        File dir = new File(Environment.getExternalStorageDirectory(), title);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(new File(dir, title + ".apk")));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }
}
