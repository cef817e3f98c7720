/*
 * Loading dialog built on BaseDialog with the loading_style theme and custom_sload_layout; it
 * loads no data and looks up no views of its own.
 */
package com.sy.shanyue.app.widget;

import android.content.Context;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseDialog;

/**
 * <p>
 *     Description: 加载dialog
 * </p>
 */

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context, R.style.loading_style);
        this.context = context;
    }

    @Override
    public Object getContentView() {
        return R.layout.custom_sload_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initFunction() {

        // Lets a tap outside the dialog close it, so the user can leave the loading state without
        // waiting.
        setCanceledOnTouchOutside(true);

    }
}
