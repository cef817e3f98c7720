/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry here
 * serves: the header shown above the content while it is pulled down, written from the app's
 * callers (ListHeader implements it).
 */
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    /**
     * The view the layout puts above its content (a header that is a View returns itself).
     */
    @NonNull
    View getView();

    /**
     * The colours given to the layout's setPrimaryColorsId.
     */
    default void setPrimaryColors(@ColorInt int... colors) {
    }

    /**
     * Each change: pulling, far enough to release, refreshing, finished, back to none.
     */
    default void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    /**
     * Called by finishRefresh; returns how many milliseconds the header stays before it slides
     * away.
     */
    default int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return 0;
    }
}
