package com.sy.shanyue.app.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the app's dialogs. onCreate asks getContentView() for a layout id or a View (a subclass
 * may call requestWindowFeature there), sets it, then runs initData, initView and initFunction.
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * A layout id (Integer) or a View.
     */
    public abstract Object getContentView();

    public abstract void initData();

    public abstract void initView();

    public abstract void initFunction();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object contentView = getContentView();
        if (contentView instanceof View) {
            setContentView((View) contentView);
        } else {
            setContentView((Integer) contentView);
        }
        initData();
        initView();
        initFunction();
    }

    /**
     * Hides the status and navigation bars while the dialog shows.
     */
    public void hideSystemUI() {
        if (getWindow() == null) {
            return;
        }
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
