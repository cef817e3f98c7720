package com.baseframe.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an Activity's window content; a drag that starts at an enabled edge moves the content and,
 * once it has gone far enough, finishes the Activity. The left edge is enabled at first.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;
    /** Share of the width (or height) past which a released drag finishes the Activity. */
    private static final float FINISH_THRESHOLD = 0.3f;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private boolean enable = true;
    private int edgeFlags = EDGE_LEFT;
    /** The enabled edge where the current gesture started, 0 for none. */
    private int trackingEdge;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /**
     * Enables the edges whose bits are set (EDGE_LEFT, EDGE_RIGHT, EDGE_BOTTOM); -1 enables all.
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags & EDGE_ALL;
        dragHelper.setEdgeTrackingEnabled(this.edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    /**
     * Moves the window's content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || edgeFlags == 0) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            trackingEdge = edgeAt(ev.getX(), ev.getY());
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || edgeFlags == 0) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private int edgeAt(float x, float y) {
        int size = dragHelper.getEdgeSize();
        int edge = 0;
        if (x < size) {
            edge = EDGE_LEFT;
        } else if (x > getWidth() - size) {
            edge = EDGE_RIGHT;
        } else if (y > getHeight() - size) {
            edge = EDGE_BOTTOM;
        }
        return edge & edgeFlags;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return trackingEdge != 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return (trackingEdge & (EDGE_LEFT | EDGE_RIGHT)) != 0 ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return trackingEdge == EDGE_BOTTOM ? getHeight() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (trackingEdge == EDGE_LEFT) {
                return Math.min(getWidth(), Math.max(left, 0));
            } else if (trackingEdge == EDGE_RIGHT) {
                return Math.min(0, Math.max(left, -getWidth()));
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (trackingEdge == EDGE_BOTTOM) {
                return Math.min(0, Math.max(top, -getHeight()));
            }
            return 0;
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            boolean finish;
            if (trackingEdge == EDGE_BOTTOM) {
                finish = -child.getTop() > getHeight() * FINISH_THRESHOLD;
            } else {
                finish = Math.abs(child.getLeft()) > getWidth() * FINISH_THRESHOLD;
            }
            if (finish && activity != null) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            } else {
                dragHelper.settleCapturedViewAt(0, 0);
                invalidate();
            }
        }
    }
}
