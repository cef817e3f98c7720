/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry here
 * serves: a pull-down-to-refresh container, written from the app's callers. It holds one content
 * view (its first child) and a header made by the default creator; pulling the content down past
 * the header's height and letting go calls the OnRefreshListener, and finishRefresh() slides the
 * header away again.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Drags the content and header together, and a refresh starts only from a touch drag that this
 * layout intercepts itself, once no visible child can scroll further up. Unlike the library's
 * SmartRefreshLayout, there is no footer or pull-up loading, no nested-scrolling handoff with the
 * content, and no autoRefresh.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** The content follows the finger at half its distance. */
    private static final float DRAG_RATE = 0.5f;
    private static final int DEFAULT_HEADER_HEIGHT_DP = 60;
    private static final int ANIMATION_MS = 300;

    private static DefaultRefreshHeaderCreator sHeaderCreator;

    private RefreshHeader refreshHeader;
    private View headerView;
    private View contentView;
    private int[] primaryColors;
    private OnRefreshListener refreshListener;
    private RefreshState state = RefreshState.None;

    private final int touchSlop;
    private final int defaultHeaderHeight;
    private int headerHeight;
    private int spinner;
    private float downY;
    private float dragStartY;
    private boolean dragging;
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeaderHeight = (int) (DEFAULT_HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        headerHeight = defaultHeaderHeight;
    }

    /**
     * The creator every SmartRefreshLayout asks for its header when it is attached.
     */
    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findParts();
        if (refreshHeader == null && sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * A child that is a RefreshHeader is the header; the first other child is the content.
     */
    private void findParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && refreshHeader == null) {
                setRefreshHeader((RefreshHeader) child);
            } else if (contentView == null && child != headerView) {
                contentView = child;
            }
        }
    }

    private void setRefreshHeader(RefreshHeader header) {
        refreshHeader = header;
        headerView = header.getView();
        if (headerView.getParent() != this) {
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            addView(headerView, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (primaryColors != null) {
            refreshHeader.setPrimaryColors(primaryColors);
        }
    }

    @Override
    public RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        primaryColors = colors;
        if (refreshHeader != null) {
            refreshHeader.setPrimaryColors(colors);
        }
        return this;
    }

    /**
     * Pulling up to load is not part of this stand-in, so load-more stays off whatever is passed;
     * the callers only turn it off.
     */
    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state != RefreshState.Refreshing) {
            return this;
        }
        int delay = refreshHeader != null ? refreshHeader.onFinish(this, true) : 0;
        setState(RefreshState.RefreshFinish);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.None);
                animateSpinner(0);
            }
        }, Math.max(0, delay));
        return this;
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, oldState, newState);
        }
    }

    private void moveSpinner(int value) {
        spinner = value;
        if (contentView != null) {
            contentView.setTranslationY(value);
        }
        if (headerView != null) {
            headerView.setTranslationY(value);
        }
    }

    private void animateSpinner(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    // ---- touch ----

    private boolean canStartDrag(float dy) {
        return dy > touchSlop && state == RefreshState.None && contentView != null && !canScrollUp(contentView);
    }

    /**
     * Whether the content, or a view inside it, can still scroll towards its top.
     */
    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startDrag(float y) {
        dragging = true;
        dragStartY = y;
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartDrag(ev.getY() - downY)) {
                    startDrag(ev.getY());
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (!canStartDrag(ev.getY() - downY)) {
                        return true;
                    }
                    startDrag(ev.getY());
                }
                int offset = Math.max(0, (int) ((ev.getY() - dragStartY) * DRAG_RATE));
                moveSpinner(offset);
                setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.Refreshing);
            animateSpinner(headerHeight);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        if (contentView != null && contentView.getVisibility() != GONE) {
            measureChildWithMargins(contentView, exactWidth, 0, exactHeight, 0);
        }
        if (headerView != null) {
            int given = headerView.getLayoutParams() != null ? headerView.getLayoutParams().height : 0;
            headerHeight = given > 0 ? given : defaultHeaderHeight;
            headerView.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (contentView != null && contentView.getVisibility() != GONE) {
            MarginLayoutParams params = (MarginLayoutParams) contentView.getLayoutParams();
            int childLeft = left + params.leftMargin;
            int childTop = top + params.topMargin;
            contentView.layout(childLeft, childTop,
                    childLeft + contentView.getMeasuredWidth(), childTop + contentView.getMeasuredHeight());
        }
        if (headerView != null) {
            headerView.layout(left, top - headerHeight, left + headerView.getMeasuredWidth(), top);
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
