/*
 * Opens QQ's join-group page for a key by firing a VIEW intent with QQ's URI scheme. It returns
 * whether the intent could be started.
 */
package com.sy.shanyue.app.util.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baseframe.util.ToastUtil;
import com.baseframe.util.res.ResHelper;
import com.sy.shanyue.app.R;

/**
 * 调起手机QQ加群
 */
public class LaunchQQGroupUtil {

    /**
     * @param key 群的key(由后台配置 qq_group_key)
     * @return 是否成功调起QQ
     */
    public static boolean joinQQGroup(Context context, String key) {
        // The key is appended as is to the end of the fixed URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi%2Dbin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // NEW_TASK lets a non-Activity context, such as the application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // startActivity throws ActivityNotFoundException when no app handles the scheme. The
            // catch turns that into a toast and false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手机QQ或安装的版本不支持
            ToastUtil.showText(context, ResHelper.getInstance().getString(R.string.join_qq_group_error_tips_text));
            return false;
        }
    }
}
