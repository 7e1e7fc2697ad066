/*
 * Lets the dish header be pulled downward with a finger and spring back when let go.
 * onInterceptTouchEvent records where the touch went down and takes over the gesture only after a
 * downward move past the touch slop inside the header. onTouchEvent then moves the header by the
 * distance dragged and animates it home on release or cancel. canDrag gates both steps and can be
 * changed at any time.
 */
package com.syrovio.xiaoxuanfeng.mealstore.detail;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Behavior of the dish header: while dragging is allowed it follows a downward drag and springs
 * back on release.
 */
public class DetailHeaderBehavior extends CoordinatorLayout.Behavior<View> {
    public boolean canDrag = true;
    /**
     * Scaled touch slop in pixels: how far a finger must travel downward before the move counts as
     * a drag rather than a tap.
     */
    private final int touchSlop;
    private float downY;

    public DetailHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragable(boolean canDrag) {
        this.canDrag = canDrag;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            // The down event is never intercepted, so child views still receive taps; only its Y
            // is kept as the drag origin.
            return false;
        }
        // With touchSlop 16 and a down at Y 100, a move to Y 110 gives 10 and is left to the
        // children, while Y 120 gives 20 and starts the drag; upward moves give negative values
        // and are never intercepted.
        return canDrag && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && parent.isPointInChildBounds(child, (int) ev.getX(), (int) ev.getY())
                && ev.getRawY() - downY > touchSlop;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Math.max keeps the header from moving above its resting place, and turning
                // canDrag off mid-drag snaps it back to 0 at once.
                child.setTranslationY(canDrag ? Math.max(0, ev.getRawY() - downY) : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both release and cancel animate back over 200 ms, so the header never stays
                // displaced after the gesture ends.
                child.animate().translationY(0).setDuration(200).start();
                return true;
        }
        return false;
    }
}
