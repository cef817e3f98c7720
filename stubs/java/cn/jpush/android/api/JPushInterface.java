/*
 * Stand-in for the JPush client SDK (cn.jpush.android.api), which no registry here serves (the
 * registry's jiguang-sdk is the server side): there is no push service, so init does nothing and
 * no message ever arrives. Written from the app's caller (MyApplication).
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }
}
