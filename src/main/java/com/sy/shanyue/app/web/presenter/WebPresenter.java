/*
 * Builds a WebModel from the view, cast to a Context, with this presenter as callback; it holds no
 * request or result handling of its own.
 */
package com.sy.shanyue.app.web.presenter;

import android.content.Context;

import com.baseframe.mvp.impl.BaseMvpPresenter;
import com.sy.shanyue.app.web.contract.WebContract;
import com.sy.shanyue.app.web.model.WebModel;

public class WebPresenter extends BaseMvpPresenter<WebContract.IWebView> implements WebContract.IWebPresenter, WebContract.IWebCallBack {

    private WebModel model;

    @Override
    public void initModel() {
        model = new WebModel((Context) getView(), this);
    }


}
