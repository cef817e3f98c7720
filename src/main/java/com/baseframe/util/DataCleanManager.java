/*
 * Sums up and empties the app's cache directories. Both public methods start from cacheDirs, which
 * returns the internal cache dir and, when usable, the external one. getFolderSize walks each tree
 * recursively and getFormatSize turns the byte total into text, while deleteDir removes each child
 * of a cache dir bottom-up.
 */
package com.baseframe.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clean-up of the app's internal and external cache dirs.
 */
public class DataCleanManager {

    private DataCleanManager() {
    }

    /**
     * Size of all cache dirs as text, e.g. "0B", "12.5KB", "1.2MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += getFolderSize(dir);
        }
        return getFormatSize(size);
    }

    /**
     * Deletes everything in the cache dirs (the dirs themselves stay).
     */
    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteDir(f);
                }
            }
        }
    }

    /**
     * The external dir is left out when storage is not mounted, when getExternalCacheDir returns
     * null, or when it equals the internal dir, so no dir is counted or cleared twice.
     */
    private static File[] cacheDirs(Context context) {
        File external = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            external = context.getExternalCacheDir();
        }
        File internal = context.getCacheDir();
        if (external == null || external.equals(internal)) {
            return new File[]{internal};
        }
        return new File[]{internal, external};
    }

    /**
     * Children go first because File.delete fails on a non-empty directory; the children's results
     * are ignored, so a child that stays behind also keeps its parent in place.
     */
    private static boolean deleteDir(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * A null or missing file counts as 0, and so does a directory whose listFiles returns null
     * (unreadable or an I/O error).
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        // Example: 1310720 bytes gives 1280 KB, which is at least 1024, so it becomes 1.25 MB and
        // rounds half up to "1.3MB"; the loop stops at TB, so bigger totals show as large TB
        // values.
        double value = size / 1024d;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
