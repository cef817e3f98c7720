/*
 * Full-screen web activity for detail pages. It takes the URL from the launch extras, appends a
 * price parameter for news or video detail pages, and on each resume passes the font scale and
 * token into the page. Its onResume and onStop send pauseVideo with different arguments.
 */
package com.sy.shanyue.app.web.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;

import com.baseframe.mvp.factory.Presenter;
import com.baseframe.util.activity.ActivityUtils;
import com.sy.shanyue.app.R;
import com.sy.shanyue.app.base.BaseParameter;
import com.sy.shanyue.app.util.PreferencesUtil;
import com.sy.shanyue.app.web.contract.DetailContract;
import com.sy.shanyue.app.web.presenter.DetailPresenter;

/**
 * web view
 */

@Presenter(value = DetailPresenter.class)
public class DetailWebActivity extends BaseWebActivity<DetailContract.IDetailPresenter> implements DetailContract.IDetailView {

    @Override
    public int getContentViewId() {
        return R.layout.activity_detail_web;
    }

    @Override
    public void initData() {

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // initWebUrl receives the url extra. getExtras() is non-null here when the activity was
        // started through openWebView, which refuses a null bundle.
        url = initWebUrl(getIntent().getExtras().getString("url"));

        // The news URL is checked first, so a URL containing both base URLs gets the news price.
        // Because the price is appended with &, a URL such as detail?id=5 becomes
        // detail?id=5&price= followed by the stored value.
        if (url.contains(BaseParameter.NEWS_DETAIL_H5_WEB_URL)) {

            url = url + "&price=" + PreferencesUtil.getInstance().getNewsPrice();
        } else if (url.contains(BaseParameter.VIDEO_DETAIL_H5_WEB_URL)) {

            url = url + "&price=" + PreferencesUtil.getInstance().getVideoPrice();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // These scripts run on every resume, so a font size or token changed on another screen
        // reaches the page when the user returns.
        wv_web_view.loadUrl("javascript:getFontSize('" + PreferencesUtil.getInstance().getFontScale() + "')");
        wv_web_view.loadUrl("javascript:getToken('" + PreferencesUtil.getInstance().getToken() + "')");
        wv_web_view.loadUrl("javascript:pauseVideo('1')");
    }


    @Override
    protected void onStop() {
        super.onStop();
        wv_web_view.loadUrl("javascript:pauseVideo('0')");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void openWebView(Context mContext, Bundle bundle) {

        if (bundle != null) {

            ActivityUtils.launchActivity(mContext, DetailWebActivity.class, bundle);
        }
    }

}
