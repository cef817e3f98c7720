/*
 * Holds the context and callback for the collection screen but sends no requests of its own. Both
 * fields are only set in the constructor.
 */
package com.sy.shanyue.app.my.model;

import android.content.Context;

import com.baseframe.mvp.impl.BaseMvpModel;
import com.sy.shanyue.app.my.contract.MyCollectContract;

/**
 * <pre>
 *     desc   :   我的收藏model
 * </pre>
 */

public class MyCollectModel extends BaseMvpModel implements MyCollectContract.IMyCollectModel {

    private MyCollectContract.IMyCollectCallBack callBack;

    public MyCollectModel(Context mContext, MyCollectContract.IMyCollectCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }
}
