/*
 * Sends two profile actions through the shared HTTP service: changing the name and gender, and
 * logging out. Each action reports its outcome on its own pair of callback methods. Both methods
 * subscribe through HttpUtil with a ProgressSubscriber and cast the context to BaseMvpActivity for
 * its lifecycle subject. Built with any other context type, either call throws ClassCastException
 * when it runs.
 */
package com.sy.shanyue.app.my.model;

import android.content.Context;

import com.baseframe.enity.HttpResult;
import com.baseframe.mvp.impl.BaseMvpActivity;
import com.baseframe.mvp.impl.BaseMvpModel;
import com.baseframe.network.ActivityLifeCycleEvent;
import com.baseframe.network.HttpUtil;
import com.baseframe.network.ProgressSubscriber;
import com.baseframe.util.log.LogUtil;
import com.sy.shanyue.app.my.contract.UserDetailContract;
import com.sy.shanyue.app.network.HttpHelper;

import rx.Observable;

/**
 * <pre>
 *     desc   :  个人信息model
 * </pre>
 */

public class UserDetailModel extends BaseMvpModel implements UserDetailContract.IUserDetailModel{


    private UserDetailContract.IUserDetailCallBack callBack;

    public UserDetailModel(Context mContext, UserDetailContract.IUserDetailCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }

    @Override
    public void changeDetail(String name, int gender) {
        // name and gender are sent unchanged; nothing is checked or stored locally.
        Observable<HttpResult<Object>> observable = HttpHelper.getInstance().getService().changeUserDetail(name,gender);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Object>(mContext) {
            @Override
            protected void _onError(int code, String message) {
                // Code 200 on the error path counts as success. The log line below runs for every
                // error code, whichever branch is taken.
                if(code == 200){
                    callBack.changeDetailSucess();
                }else{
                    callBack.changeDetailFaild(message);
                }
                LogUtil.e("修改用户信息："+"code="+code+message);
            }

            @Override
            protected void _onNext(Object bean) {
                callBack.changeDetailSucess();
            }
        }, "cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity)mContext).getLifecycleSubject(),false,false);
    }


    @Override
    public void userExit() {
        // The logout request takes no arguments. Any local session handling is left to the
        // callback.
        Observable<HttpResult<Object>> observable = HttpHelper.getInstance().getService().userExit();
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Object>(mContext) {
            @Override
            protected void _onError(int code, String message) {
                // As in changeDetail, code 200 on the error path leads to userExitSucess, and the
                // log line records every error code.
                if(code == 200){
                    callBack.userExitSucess();
                }else{
                    callBack.userExitFaild(message);
                }
                LogUtil.e("用户退出登录："+"code="+code+message);
            }

            @Override
            protected void _onNext(Object bean) {
                callBack.userExitSucess();
            }
        }, "cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity)mContext).getLifecycleSubject(),false,false);
    }
}
