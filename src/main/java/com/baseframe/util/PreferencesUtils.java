/*
 * Wraps the app's default SharedPreferences in a single shared instance. init stores the
 * preferences object, and each getter or setter reads or writes through it; the setters use apply,
 * so the call returns at once and the write reaches disk later. Before init, mPreferences is null,
 * so any get or put throws a NullPointerException.
 */
package com.baseframe.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default SharedPreferences. init must run before any get or put.
 */
public class PreferencesUtils {

    private SharedPreferences mPreferences;

    private PreferencesUtils() {
    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM's class
     * initialization makes that creation happen once across threads.
     */
    private static class HOLDER {
        static PreferencesUtils INS = new PreferencesUtils();
    }

    public static PreferencesUtils getInstance() {
        return HOLDER.INS;
    }

    public void init(Context context) {
        // The application context is used so that an Activity passed in is not kept alive by the
        // singleton.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }
}
