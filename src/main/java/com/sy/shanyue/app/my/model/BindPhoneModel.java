/*
 * Wraps three phone-account requests: requesting a verification code, resetting a password and
 * binding a phone number. Each method builds an Observable from the shared HTTP service and
 * subscribes it through HttpUtil with a ProgressSubscriber. Each then reports to its own pair of
 * success and failure methods on the one callback given at construction. All three treat code 200
 * on the error path as success. All three cast the context to BaseMvpActivity to pass its
 * lifecycle subject, so the context must be of that type.
 */
package com.sy.shanyue.app.my.model;

import android.content.Context;

import com.baseframe.enity.HttpResult;
import com.baseframe.mvp.impl.BaseMvpActivity;
import com.baseframe.mvp.impl.BaseMvpModel;
import com.baseframe.network.ActivityLifeCycleEvent;
import com.baseframe.network.HttpUtil;
import com.baseframe.network.ProgressSubscriber;
import com.sy.shanyue.app.login.bean.ResLoginBean;
import com.sy.shanyue.app.my.contract.BindPhoneContract;
import com.sy.shanyue.app.network.HttpHelper;

import rx.Observable;

/**
 * <pre>
 *     desc   :  绑定手机模型
 * </pre>
 */

public class BindPhoneModel extends BaseMvpModel implements BindPhoneContract.IBindPhoneModel {

    /**
     * Shared by all three requests; each request reports only through its own pair of methods.
     */
    private BindPhoneContract.IBindPhoneCallBack callBack;

    public BindPhoneModel(Context mContext, BindPhoneContract.IBindPhoneCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }

    @Override
    public void getVerificationCode(String phone, int type) {
        Observable<HttpResult<Object>> observable = HttpHelper.getInstance().getService().getVerificationCode(phone,type);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Object>(mContext) {
            @Override
            protected void _onError(int code, String message) {
                // Code 200 here gives getVerificationCodeSucess, the same result as _onNext. Other
                // codes pass the server message to getVerificationCodeFaild.
                if(code == 200){
                    callBack.getVerificationCodeSucess();
                }else{
                    callBack.getVerificationCodeFaild(message);
                }
            }

            @Override
            protected void _onNext(Object bean) {
                callBack.getVerificationCodeSucess();
            }
        },"cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity)mContext).getLifecycleSubject(),false,false);
    }

    @Override
    public void backPsssword(String phone, String password, String code) {
        // The request carries phone, new password and code. _onNext throws the returned bean away,
        // so the caller learns only success or failure and not the data that came back.
        Observable<HttpResult<ResLoginBean>> observable = HttpHelper.getInstance().getService().resetPassword(phone,password,code);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Object>(mContext) {
            @Override
            protected void _onError(int code, String message) {
                // As in the other requests, code 200 on the error path becomes backPasswordSucess
                // and any other code becomes backPasswordFaild with the message.
                if(code == 200){
                    callBack.backPasswordSucess();
                }else{
                    callBack.backPasswordFaild(message);
                }
            }

            @Override
            protected void _onNext(Object bean) {
                callBack.backPasswordSucess();
            }
        },"cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity)mContext).getLifecycleSubject(),false,false);
    }

    @Override
    public void bindPhone(final String phone, String password, String code) {
        Observable<HttpResult<Object>> observable = HttpHelper.getInstance().getService().bindPhone(phone,password,code);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Object>(mContext) {
            @Override
            protected void _onError(int code, String message) {
                // Code 200 on the error path reports the bound phone as success, exactly as
                // _onNext does.
                if(code == 200){
                    callBack.bindPhoneSucess(phone);
                }else{
                    callBack.bindPhoneFaild(message);
                }
            }

            @Override
            protected void _onNext(Object bean) {
                callBack.bindPhoneSucess(phone);
            }
        },"cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity)mContext).getLifecycleSubject(),false,false);
    }
}
