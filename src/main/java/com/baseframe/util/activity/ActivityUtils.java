package com.baseframe.util.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts activities.
 */
public class ActivityUtils {

    private ActivityUtils() {
    }

    public static void launchActivity(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    /**
     * The bundle's entries become the Intent's extras.
     */
    public static void launchActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        start(context, intent);
    }

    /**
     * The value travels as the int extra "value".
     */
    public static void launchActivity(Context context, Class<?> cls, int value) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("value", value);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Outside an Activity (a receiver, a service, the Application) a new task is needed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
