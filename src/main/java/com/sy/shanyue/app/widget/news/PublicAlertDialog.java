/*
 * Shows the config entry's picture in a titleless dialog. Tapping the picture opens the entry's
 * page in WebActivity and closes the dialog; tapping close only dismisses it.
 */
package com.sy.shanyue.app.widget.news;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baseframe.util.imageloader.GlideHelper;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseDialog;
import com.sy.shanyue.app.my.bean.ConfigInfoBean;
import com.sy.shanyue.app.web.view.WebActivity;

/**
 * Activity notice from config: shows dis_litpic, and a tap on the picture opens h5_url.
 */
public class PublicAlertDialog extends BaseDialog implements View.OnClickListener {

    private ImageView iv_alert_image;
    private TextView tv_close;

    private ConfigInfoBean.MainActivityInfo bean;

    /**
     * bean must not be null, because initFunction and onClick both read it.
     */
    public PublicAlertDialog(@NonNull Context context, ConfigInfoBean.MainActivityInfo bean) {
        super(context, R.style.versionDialogStyle);
        this.context = context;
        this.bean = bean;
    }

    @Override
    public Object getContentView() {
        // Android accepts requestWindowFeature only before the content view is set, so this call
        // comes before the layout is returned.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.public_alert_dialog;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        iv_alert_image = findViewById(R.id.iv_alert_image);
        tv_close = findViewById(R.id.tv_close);
        iv_alert_image.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    @Override
    public void initFunction() {
        GlideHelper.getInstance().LoadImage(context, bean.getDis_litpic(), iv_alert_image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_alert_image:
                // The page address goes under the key url in the bundle given to
                // WebActivity.openWebView, and the dialog is dismissed once that screen has been
                // asked to open.
                Bundle bundle = new Bundle();
                bundle.putString("url", bean.getH5_url());
                WebActivity.openWebView(context, bundle);
                dismiss();
                break;
            case R.id.tv_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
