/*
 * Shows a dialog that back press and outside touch cannot dismiss, whose setting text opens the
 * system page where this app can be allowed to install apps from unknown sources. getContentView
 * supplies the layout, initData makes the dialog non-cancelable, and initView binds the click,
 * which reads the context set in the constructor.
 */
package com.sy.shanyue.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.baseframe.util.DeviceUtils;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseDialog;
import com.sy.shanyue.app.launch.view.MainActivity;

/**
 * 载入安装app的提示dialog
 */

public class InstallAppTipsDialog extends BaseDialog {
    private TextView tv_setting;

    public InstallAppTipsDialog(Context context) {
        super(context);
        // Kept so the click handler can build the package URI and start the settings page from it.
        this.context = context;
    }

    @Override
    public Object getContentView() {
        return R.layout.install_apk_alert_dialog;
    }

    @Override
    public void initData() {
        setCancelable(false);

    }

    @Override
    public void initView() {
        tv_setting = findViewById(R.id.tv_setting);

        // The context must be a MainActivity, because the handler casts it; any other context
        // makes the click throw ClassCastException, and the result returns to that activity with
        // request code 0.
        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开允许安装未知来源应用的设置页
                Uri packageURI = Uri.parse("package:" + DeviceUtils.getMyPackageName(context));
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                ((MainActivity) context).startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public void initFunction() {

    }
}
