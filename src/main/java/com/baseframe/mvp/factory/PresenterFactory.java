package com.baseframe.mvp.factory;

import com.baseframe.mvp.impl.BaseMvpPresenter;

/**
 * Creates the presenter named by a view class's @Presenter annotation.
 */
public class PresenterFactory {

    private PresenterFactory() {
    }

    /**
     * Returns a new presenter, or null when the class carries no @Presenter.
     */
    public static BaseMvpPresenter createPresenter(Class<?> viewClass) {
        Presenter annotation = viewClass.getAnnotation(Presenter.class);
        if (annotation == null) {
            return null;
        }
        try {
            return annotation.value().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Presenter创建失败: " + annotation.value().getName(), e);
        }
    }
}
