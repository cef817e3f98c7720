/*
 * A login model that keeps only the Context passed in and adds no behavior.
 */
package com.sy.shanyue.app.login.model;

import android.content.Context;

import com.baseframe.mvp.impl.BaseMvpModel;
import com.sy.shanyue.app.login.contract.LoginContract;

public class LoginModel extends BaseMvpModel implements LoginContract.ILoginModel {
    public LoginModel(Context mContext) {
        this.mContext = mContext;
    }
}
