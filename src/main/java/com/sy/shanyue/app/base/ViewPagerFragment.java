package com.sy.shanyue.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baseframe.mvp.IBaseMvpPresenter;
import com.baseframe.mvp.IBaseMvpView;
import com.baseframe.mvp.factory.PresenterFactory;
import com.baseframe.mvp.impl.BaseMvpPresenter;

/**
 * Base of the app's fragments. It inflates getLayoutViewId() once and keeps that view, creates the
 * presenter named by @Presenter, attaches it and calls its initModel, and tells
 * onFragmentVisibleChange when the fragment becomes visible to the user in its pager or stops being
 * so. It does not call initData, initView or initFunction: BaseFragment does on the first showing.
 */
public abstract class ViewPagerFragment<P extends IBaseMvpPresenter> extends Fragment {
    public Context mContext;
    public View rootView;
    //加载数据
    public int page = 1;
    public int pageCount;
    private BaseMvpPresenter presenter;
    private boolean isFragmentVisible;

    public abstract int getLayoutViewId();

    public abstract void initData();

    public abstract void initView();

    public abstract void initFunction();

    /**
     * Called with true when the fragment is shown to the user, with false when it stops being so.
     */
    public void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutViewId(), container, false);
        } else if (rootView.getParent() != null) {
            // The view is kept when the pager destroys and recreates it.
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        if (presenter == null) {
            presenter = PresenterFactory.createPresenter(getClass());
            if (presenter != null) {
                presenter.attachView((IBaseMvpView) this);
                presenter.initModel();
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists, onViewCreated reports the state.
        if (getView() == null || isVisibleToUser == isFragmentVisible) {
            return;
        }
        isFragmentVisible = isVisibleToUser;
        onFragmentVisibleChange(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFragmentVisible = false;
    }

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        return (P) presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
