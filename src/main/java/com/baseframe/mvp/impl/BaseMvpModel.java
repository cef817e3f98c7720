package com.baseframe.mvp.impl;

import android.content.Context;

import com.baseframe.mvp.IBaseMvpModel;

/**
 * Base model. mContext is the owning Activity; requests cast it to BaseMvpActivity for its
 * lifecycle subject.
 */
public abstract class BaseMvpModel implements IBaseMvpModel {
    protected Context mContext;
}
