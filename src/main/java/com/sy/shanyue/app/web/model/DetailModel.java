/*
 * Model for the detail screen that stores the context and callback it is given and defines no
 * requests.
 */
package com.sy.shanyue.app.web.model;

import android.content.Context;

import com.baseframe.mvp.impl.BaseMvpModel;
import com.sy.shanyue.app.web.contract.DetailContract;

/**
 * desc:详情
 */

public class DetailModel extends BaseMvpModel implements DetailContract.IDetailModel {

    private DetailContract.IDetailCallBack callBack;

    public DetailModel(Context context, DetailContract.IDetailCallBack callBack) {
        this.callBack = callBack;
        this.mContext = context;
    }
}
