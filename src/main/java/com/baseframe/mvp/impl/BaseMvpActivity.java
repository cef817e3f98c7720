package com.baseframe.mvp.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;
import com.baseframe.mvp.factory.PresenterFactory;
import com.baseframe.network.ActivityLifeCycleEvent;
import com.baseframe.util.activity.ActivityTaskManager;
import com.baseframe.widget.SwipeBackLayout;

import rx.subjects.PublishSubject;

/**
 * Base of the MVP activities. onCreate sets the layout, wraps it for swipe-back, registers with
 * ActivityTaskManager, creates the presenter named by @Presenter, attaches it and calls its
 * initModel, then runs initConfigData, initTitleView, initData, initView and initFunction.
 * onDestroy emits ActivityLifeCycleEvent.DESTROY, which ends running requests, and detaches the
 * presenter.
 */
public abstract class BaseMvpActivity<P extends IBaseMvpPresenter> extends AppCompatActivity {
    private final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();
    protected SwipeBackLayout mSwipeBackLayout;
    private BaseMvpPresenter presenter;

    public abstract int getContentViewId();

    public void initConfigData() {
    }

    public void initTitleView() {
    }

    public abstract void initData();

    public abstract void initView();

    public abstract void initFunction();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        mSwipeBackLayout = new SwipeBackLayout(this);
        mSwipeBackLayout.attachToActivity(this);
        ActivityTaskManager.getInstance().addActivity(this);
        presenter = PresenterFactory.createPresenter(getClass());
        if (presenter != null) {
            presenter.attachView((IBaseMvpView) this);
            presenter.initModel();
        }
        initConfigData();
        initTitleView();
        initData();
        initView();
        initFunction();
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return (P) presenter;
    }

    public PublishSubject<ActivityLifeCycleEvent> getLifecycleSubject() {
        return lifecycleSubject;
    }

    /**
     * Turns the swipe-to-finish gesture on or off.
     */
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackLayout.setEnableGesture(enable);
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY);
        if (presenter != null) {
            presenter.detachView();
        }
        ActivityTaskManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
