/*
 * Shows a title-less dialog with the apprentice_red_packet_tips_dialog layout; its data, view and
 * function hooks are empty, so no views are looked up and no click listeners are set.
 */
package com.sy.shanyue.app.my.view.dialog;

import android.content.Context;
import android.view.Window;

import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseDialog;

public class ExchangeDialog extends BaseDialog {
    private Context mContext;

    public ExchangeDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Object getContentView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.apprentice_red_packet_tips_dialog;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initFunction() {

    }
}
