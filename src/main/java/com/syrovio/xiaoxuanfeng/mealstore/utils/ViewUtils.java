/*
 * Small view helpers for the shop screens: a dp-to-px shortcut, a dot that flies to the cart, and
 * a dialog that confirms clearing the cart. addTvAnim adds a temporary badge to the given
 * CoordinatorLayout. It moves the badge from the tapped view to carLoc over 500 ms and removes it
 * when the animation ends.
 */
package com.syrovio.xiaoxuanfeng.mealstore.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.syrovio.xiaoxuanfeng.utils.DensityUtil;

public class ViewUtils {

    public static int dip2px(Context context, int dp) {
        // DensityUtil rounds to the nearest pixel, so 18 dp at density 2.75 gives 49.5 + 0.5 = 50
        // px.
        return DensityUtil.dip2px(context, dp);
    }

    /**
     * Flies a "1" dot from the tapped view to the cart icon inside container, then removes it.
     * carLoc is the cart icon's window location (View.getLocationInWindow).
     */
    public static void addTvAnim(View view, int[] carLoc, Context context, final CoordinatorLayout container) {
        // Without both coordinates there is no target, so no dot is added.
        if (carLoc == null || carLoc.length < 2) {
            return;
        }
        int size = dip2px(context, 18);
        final TextView dot = new TextView(context);
        dot.setText("1");
        dot.setTextSize(11);
        dot.setTextColor(Color.WHITE);
        dot.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.parseColor("#FF5A00"));
        dot.setBackground(bg);
        // The dot sits at the container's origin, and all its movement comes from translation, so
        // start and end are measured relative to the container.
        container.addView(dot, new CoordinatorLayout.LayoutParams(size, size));

        int[] base = new int[2];
        int[] from = new int[2];
        container.getLocationInWindow(base);
        view.getLocationInWindow(from);
        // The start is the dot centred on the tapped view: with the view at window x 300, the
        // container at 0, a view width of 40 and size 50, sx = 300 + (40 - 50) / 2 = 295.
        final float sx = from[0] - base[0] + (view.getWidth() - size) / 2f;
        final float sy = from[1] - base[1] + (view.getHeight() - size) / 2f;
        // The end is the cart icon's top-left corner, not its centre.
        final float ex = carLoc[0] - base[0];
        final float ey = carLoc[1] - base[1];
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                // Straight across, accelerating down: a throw-like arc.
                dot.setTranslationX(sx + (ex - sx) * f);
                // Squaring f makes the vertical move lag, so at f = 0.5 the dot is halfway across
                // but only a quarter of the way down.
                dot.setTranslationY(sy + (ey - sy) * f * f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each tap adds its own dot, so removing it at the end keeps them from piling up
                // in the container.
                container.removeView(dot);
            }
        });
        animator.start();
    }

    /** Asks before clearing the cart; "清空" calls listener. */
    public static void showClearCar(Context context, DialogInterface.OnClickListener listener) {
        // The negative button has no listener, so "取消" only closes the dialog.
        new AlertDialog.Builder(context)
                .setMessage("清空购物车？")
                .setPositiveButton("清空", listener)
                .setNegativeButton("取消", null)
                .show();
    }
}
