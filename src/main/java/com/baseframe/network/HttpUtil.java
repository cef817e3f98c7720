package com.baseframe.network;

import com.baseframe.enity.HttpResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Runs a request and hands its data to a ProgressSubscriber on the main thread.
 */
public class HttpUtil {

    private static HttpUtil instance;

    private HttpUtil() {
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * Subscribes on an IO thread, delivers on the main thread and stops when the lifecycle subject
     * emits event. Code 200 with data goes to _onNext(data); any other answer, and code 200 without
     * data, goes to _onError(code, msg). cacheKey, isSave and forceRefresh are not used: nothing is
     * cached.
     */
    @SuppressWarnings("unchecked")
    public void toSubscribe(Observable ob, ProgressSubscriber subscriber, String cacheKey,
                            final ActivityLifeCycleEvent event,
                            PublishSubject<ActivityLifeCycleEvent> lifecycleSubject,
                            boolean isSave, boolean forceRefresh) {
        Observable<ActivityLifeCycleEvent> lifecycleEnd = lifecycleSubject.filter(
                new Func1<ActivityLifeCycleEvent, Boolean>() {
                    @Override
                    public Boolean call(ActivityLifeCycleEvent e) {
                        return e == event;
                    }
                });
        ((Observable<HttpResult<Object>>) ob)
                .map(new Func1<HttpResult<Object>, Object>() {
                    @Override
                    public Object call(HttpResult<Object> result) {
                        if (result == null) {
                            throw new ApiException(ProgressSubscriber.CODE_PARSE_ERROR, "服务器返回数据为空");
                        }
                        if (result.getCode() == 200 && result.getData() != null) {
                            return result.getData();
                        }
                        throw new ApiException(result.getCode(), result.getMsg());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(lifecycleEnd)
                .subscribe(subscriber);
    }
}
