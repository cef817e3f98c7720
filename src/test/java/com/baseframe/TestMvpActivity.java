/*
 * Provides a BaseMvpActivity subclass whose hooks append entries to calls, so a test can check the
 * order in which BaseMvpActivity runs them. initTitleView records whether the content layout is
 * already inflated, and initFunction records whether the presenter saw this view during initModel;
 * both append the result as a boolean suffix.
 */
package com.baseframe;

import android.os.Bundle;

import com.baseframe.mvp.IBaseMvpView;
import com.baseframe.mvp.factory.Presenter;
import com.baseframe.mvp.impl.BaseMvpActivity;
import com.baseframe.mvp.impl.BaseMvpPresenter;

import java.util.ArrayList;
import java.util.List;

/** A screen on BaseMvpActivity that records the order of its hooks. */
@Presenter(TestMvpActivity.TestPresenter.class)
public class TestMvpActivity extends BaseMvpActivity<TestMvpActivity.TestPresenter> implements IBaseMvpView {
    public final List<String> calls = new ArrayList<>();

    public static class TestPresenter extends BaseMvpPresenter<IBaseMvpView> {
        public IBaseMvpView viewInInitModel;

        @Override
        public void initModel() {
            // Captured during initModel so initFunction can tell whether the view was attached by
            // then.
            viewInInitModel = getView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AppCompat needs an AppCompat theme before super.onCreate builds the window.
        setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        calls.add("getContentViewId");
        // This layout contains text1, which initTitleView looks for.
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public void initConfigData() {
        calls.add("initConfigData");
    }

    @Override
    public void initTitleView() {
        calls.add("initTitleView:" + (findViewById(android.R.id.text1) != null));
    }

    @Override
    public void initData() {
        calls.add("initData");
    }

    @Override
    public void initView() {
        calls.add("initView");
    }

    @Override
    public void initFunction() {
        calls.add("initFunction:" + (getPresenter().viewInInitModel == this));
    }
}
