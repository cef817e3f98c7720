/*
 * Plain web activity that uses the activity_web_view layout and is started through openWebView
 * with a bundle carrying the URL. Each time it returns to the foreground it calls the page's
 * refresh function.
 */
package com.sy.shanyue.app.web.view;

import android.content.Context;
import android.os.Bundle;

import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.activity.ActivityUtils;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.web.contract.WebContract;
import com.sy.shanyue.app.web.presenter.WebPresenter;

/**
 * web view
 */

@Presenter(value = WebPresenter.class)
public class WebActivity extends BaseWebActivity<WebContract.IWebPresenter> implements WebContract.IWebView {

    @Override
    public int getContentViewId() {
        return R.layout.activity_web_view;
    }


    public static void openWebView(Context mContext, Bundle bundle) {

        // A null bundle launches nothing.
        if (bundle != null) {

            ActivityUtils.launchActivity(mContext, WebActivity.class, bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (wv_web_view != null) {

            // Runs on every resume, including the first one, and has an effect only if the loaded
            // page defines refresh().
            wv_web_view.loadUrl("javascript:refresh()");
        }
    }
}
