package com.baseframe.mvp.factory;

import com.baseframe.mvp.impl.BaseMvpPresenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the presenter class of an Activity or Fragment. The view base reads it from its concrete
 * class and creates the presenter with its no-arg constructor.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Presenter {
    Class<? extends BaseMvpPresenter> value();
}
