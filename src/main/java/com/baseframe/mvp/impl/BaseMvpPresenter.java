package com.baseframe.mvp.impl;

import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;

import java.lang.ref.WeakReference;

/**
 * Base presenter. The view base creates it from @Presenter, attaches itself and then calls
 * initModel, so getView() is set there. After the view is destroyed getView() returns null.
 */
public abstract class BaseMvpPresenter<V extends IBaseMvpView> implements IBaseMvpPresenter {
    private WeakReference<V> viewRef;

    public BaseMvpPresenter() {
    }

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public abstract void initModel();
}
