/*
 * Uploads a feedback entry, a phone plus a description, through the shared HTTP service and
 * reports success or failure to the callback given at construction. Error codes are written to the
 * log. The subscriber is built with a second argument of true, and the context must be a
 * BaseMvpActivity because its lifecycle subject is passed along.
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
import com.sy.shanyue.app.my.contract.FeedBackContract;
import com.sy.shanyue.app.network.HttpHelper;

import rx.Observable;

/**
 * <pre>
 *     desc   :   意见反馈model
 * </pre>
 */

public class FeedBackModel extends BaseMvpModel implements FeedBackContract.IFeedBackModel {

    private FeedBackContract.IFeedBackCallBack callBack;

    public FeedBackModel(Context mContext, FeedBackContract.IFeedBackCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }

    @Override
    public void uploadFeedBackContent(String phone,String desc) {
        Observable<HttpResult<Object>> observable = HttpHelper.getInstance().getService().uploadFeedBackContent(phone,desc);
        HttpUtil.getInstance().toSubscribe(observable, new ProgressSubscriber<Object>(mContext,true) {
            @Override
            protected void _onError(int code, String message) {
                // Code 200 on the error path counts as success, and both branches log the code and
                // message. uploadFeedBackContentFaild takes no argument, so the server message
                // reaches only the log.
                if(code == 200){
                    callBack.uploadFeedBackContentSucess();
                    LogUtil.e("上报用户反馈成功："+"code="+code+message);
                }else{
                    callBack.uploadFeedBackContentFaild();
                    LogUtil.e("上报用户反馈出错："+"code="+code+message);
                }
            }

            @Override
            protected void _onNext(Object bean) {
                callBack.uploadFeedBackContentSucess();
            }
        }, "cacheKey", ActivityLifeCycleEvent.DESTROY, ((BaseMvpActivity)mContext).getLifecycleSubject(),false,false);
    }
}
