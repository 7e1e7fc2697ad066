// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), written for this app: lays its
// content out full size and watches drags; a pull up when the content can't scroll further down
// reports load-more, a pull down at its top reports refresh, each once until finished.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Lays its content out full size with no header or footer, and does not move the content while it
 * is dragged, unlike SmartRefreshLayout, whose header and footer follow the finger and animate
 * while busy. Here a pull is reported on release once it passes the touch slop, and finishRefresh
 * or finishLoadMore only clear the busy flag, with no closing animation.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int PULL_NONE = 0, PULL_UP = 1, PULL_DOWN = -1;

    private final int touchSlop;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;
    private int pull = PULL_NONE;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void finishLoadMore() {
        loadingMore = false;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padW = getPaddingLeft() + getPaddingRight();
        int padH = getPaddingTop() + getPaddingBottom();
        int maxW = 0;
        int maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxW = Math.max(maxW, child.getMeasuredWidth());
            maxH = Math.max(maxH, child.getMeasuredHeight());
        }
        int width = resolveSize(Math.max(maxW + padW, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(maxH + padH, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The content fills the layout.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - padW), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - padH), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }

    /** Which pull a vertical move of dy from the touch-down starts, if any. */
    private int pullFor(float dy) {
        if (dy < -touchSlop && enableLoadMore && loadMoreListener != null && !loadingMore && !refreshing
                && !canScroll(this, 1)) {
            return PULL_UP;
        }
        if (dy > touchSlop && enableRefresh && refreshListener != null && !refreshing && !loadingMore
                && !canScroll(this, -1)) {
            return PULL_DOWN;
        }
        return PULL_NONE;
    }

    /** Whether some shown view inside (the content or a view within it) can scroll in direction. */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            pull = PULL_NONE;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && pull == PULL_NONE) {
            pull = pullFor(e.getY() - downY);
        }
        return pull != PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            float dy = e.getY() - downY;
            // Any release past the touch slop reports here, whereas the library needs the pull to
            // reach a trigger distance tied to the header or footer height.
            if (pull == PULL_UP && dy < -touchSlop && !loadingMore) {
                loadingMore = true;
                loadMoreListener.onLoadMore(this);
            } else if (pull == PULL_DOWN && dy > touchSlop && !refreshing) {
                refreshing = true;
                refreshListener.onRefresh(this);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pull = PULL_NONE;
        } else {
            onInterceptTouchEvent(e); // the down point and the pull, as there
        }
        return true;
    }
}
