/*
 * Stores a context and callback for the profile screen. It defines no requests, so the callback is
 * set but never called from here.
 */
package com.sy.shanyue.app.my.model;

import android.content.Context;

import com.baseframe.mvp.impl.BaseMvpModel;
import com.sy.shanyue.app.my.contract.MyContract;

/**
 * <pre>
 *     desc   :   我的fragment的model
 * </pre>
 */

public class MyModel extends BaseMvpModel implements MyContract.IMyModel {

    private MyContract.IMyCallBack callBack;

    public MyModel(Context mContext, MyContract.IMyCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }
}
