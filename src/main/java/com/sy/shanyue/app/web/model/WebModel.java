/*
 * Model for the web screen that stores a context and a WebContract callback, and itself implements
 * that callback interface; it defines no requests.
 */
package com.sy.shanyue.app.web.model;

import android.content.Context;

import com.baseframe.mvp.impl.BaseMvpModel;
import com.sy.shanyue.app.web.contract.WebContract;

/**
 * desc:网页
 */

public class WebModel extends BaseMvpModel implements WebContract.IWebCallBack {

    private WebContract.IWebCallBack callBack;

    public WebModel(Context context, WebContract.IWebCallBack callBack) {
        this.callBack = callBack;
        this.mContext = context;
    }
}
