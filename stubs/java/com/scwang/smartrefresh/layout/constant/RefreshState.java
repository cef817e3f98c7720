/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry here
 * serves: the states a header is told of, written for the app's ListHeader.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /** Nothing pulled. */
    None,
    /** Pulled, but not yet as far as the header is high. */
    PullDownToRefresh,
    /** Pulled past the header: letting go refreshes. */
    ReleaseToRefresh,
    /** The refresh listener was called; waiting for finishRefresh. */
    Refreshing,
    /** finishRefresh was called; the header is about to slide away. */
    RefreshFinish
}
