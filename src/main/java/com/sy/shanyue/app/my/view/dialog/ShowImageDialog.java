/*
 * Non-cancelable dialog with a close image and a login image. Close reports a statistics event and
 * dismisses; login sends a WeChat authorization request through the application's shared IWXAPI
 * with the snsapi_userinfo scope, then dismisses without waiting for the reply.
 */
package com.sy.shanyue.app.my.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseDialog;
import com.sy.shanyue.app.base.MyApplication;
import com.sy.shanyue.app.util.youmeng.EventStatisticalReportUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * 欢迎弹出图片
 */
public class ShowImageDialog extends BaseDialog implements View.OnClickListener {
    private ImageView iv_close, iv_login;

    public ShowImageDialog(@NonNull Context context) {
        // Uses the versionDialogStyle theme instead of the base dialog's default one.
        super(context, R.style.versionDialogStyle);
        this.context = context;

    }

    @Override
    public Object getContentView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.show_image_dialog;
    }

    @Override
    public void initData() {
        // With cancel disabled, back and outside touches do nothing, so only the two images close
        // the dialog.
        setCancelable(false);
    }

    @Override
    public void initView() {
        iv_login = findViewById(R.id.iv_login);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        iv_login.setOnClickListener(this);
    }

    @Override
    public void initFunction() {
        // Makes the login image visible in case the layout starts it hidden.
        iv_login.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                EventStatisticalReportUtil.getInstance().LoginAlertDialogCloseReport();
                dismiss();
                break;
            case R.id.iv_login:
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo_test";
                // The request is sent before dismiss; the authorization reply is delivered
                // elsewhere by the WeChat SDK, not to this dialog.
                MyApplication.iwxapi.sendReq(req);
                dismiss();
                break;

        }
    }
}
