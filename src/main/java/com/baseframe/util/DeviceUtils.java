/*
 * Reads device, package and system values from a Context and adds a few input and clipboard
 * helpers. String results pass through notNull, and the version getters go through getPackageInfo,
 * which turns a failed lookup into null so that they fall back to 0 or "". Service lookups are
 * checked for null, and several methods catch exceptions and answer false or "" instead of
 * throwing.
 */
package com.baseframe.util;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baseframe.util.log.LogUtil;

/**
 * Device, package and system helpers.
 * The request interceptor adds the String values to every request (FormBody.Builder.add throws on
 * null), so none of the String getters returns null or throws, even without a permission.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkActive(Context context) {
        // A null ConnectivityManager, no active network or any exception from the lookup all count
        // as no network.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 手机厂商
     */
    public static String getDeviceBrand() {
        return notNull(Build.BRAND);
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return notNull(Build.MODEL);
    }

    /**
     * 系统版本号
     */
    public static String getSystemVersion() {
        return notNull(Build.VERSION.RELEASE);
    }

    /**
     * The IMEI when READ_PHONE_STATE is granted and the system hands it out; otherwise ANDROID_ID;
     * "" when neither is known.
     */
    public static String getImei(Context context) {
        // The IMEI is tried first; ANDROID_ID is read only when no IMEI came back, whether it was
        // null, empty or blocked by a missing permission.
        String id = null;
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    id = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            // SecurityException on newer systems even with the permission: use the fallback
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                id = null;
            }
        }
        return notNull(id);
    }

    /**
     * The application's meta-data value for metaKey (e.g. "UMENG_CHANNEL"), "" when absent.
     */
    public static String getChannelName(Context context, String metaKey) {
        // String.valueOf is used because a meta-data value need not be a String, for example a
        // channel written as a plain number in the manifest.
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(metaKey);
                if (value != null) {
                    return String.valueOf(value);
                }
            }
        } catch (Exception e) {
            LogUtil.e("getChannelName: " + e.getMessage());
        }
        return "";
    }

    /**
     * Answers 0 when the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : notNull(info.versionName);
    }

    public static String getMyPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 判断应用是否安装
     */
    public static boolean isApplicationAvilible(Context context, String packageName) {
        // Delegates to checkApkExist, so both methods always give the same answer.
        return checkApkExist(context, packageName);
    }

    /**
     * 判断应用是否安装
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // A null or empty name answers false without a lookup; for an unknown package,
        // getPackageInfo throws and the catch turns that into false.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 复制到剪贴板; the caller shows its own toast.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideIMM(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view or a missing input service does nothing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Adding 0.5 before truncation rounds positive results to the nearest pixel: at density 1.5,
     * 3.3dp gives 4.95 + 0.5 = 5.45, which becomes 5.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Shared by getVersionCode and getVersionName; the lookup is for this app's own package.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Turns null into "" so the String getters can pass values such as Build fields straight
     * through.
     */
    private static String notNull(String s) {
        return s == null ? "" : s;
    }
}
