/*
 * Sends the phone login request and reports its outcome to the callback given at construction.
 * login builds the request observable from the HttpHelper service and hands it to HttpUtil with a
 * ProgressSubscriber. An error passes only its message to loginFaild and drops the code. A result
 * passes the parsed ResLoginBean to loginSucess.
 */
package com.sy.shanyue.app.login.model;

import android.content.Context;

import com.baseframe.enity.HttpResult;
import com.baseframe.mvp.impl.BaseMvpActivity;
import com.baseframe.mvp.impl.BaseMvpModel;
import com.baseframe.network.ActivityLifeCycleEvent;
import com.baseframe.network.HttpUtil;
import com.baseframe.network.ProgressSubscriber;
import com.sy.shanyue.app.login.bean.ResLoginBean;
import com.sy.shanyue.app.login.contract.PhoneLoginContract;
import com.sy.shanyue.app.network.HttpHelper;

import rx.Observable;

public class PhoneLoginModel extends BaseMvpModel implements PhoneLoginContract.IPhoneLoginModel {
    private PhoneLoginContract.IPhoneLoginCallBack callBack;

    public PhoneLoginModel(Context context, PhoneLoginContract.IPhoneLoginCallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
    }

    @Override
    public void login(String phoneNum, String password) {
        Observable<HttpResult<ResLoginBean>> observable = HttpHelper.getInstance().getService().login(phoneNum, password);
        // mContext is cast to BaseMvpActivity to get its lifecycle subject, which is passed with
        // the DESTROY event. This model must therefore be built with a BaseMvpActivity context, or
        // the cast throws ClassCastException when login runs.
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<ResLoginBean>(mContext) {
            @Override
            protected void _onError(int code, String message) {
                callBack.loginFaild(message);
            }

            @Override
            protected void _onNext(ResLoginBean resLoginBean) {
                callBack.loginSucess(resLoginBean);
            }
        }, "cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity) mContext).getLifecycleSubject(), false, false);
    }
}
