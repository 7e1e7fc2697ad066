/*
 * A LinearLayout that measures itself against the parent's height spec enlarged by 65dp, so it can
 * lay out more than the parent offers.
 */
package com.syrovio.xiaoxuanfeng.mealstore.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.syrovio.xiaoxuanfeng.mealstore.utils.ViewUtils;

public class MeasuredLinerlayout extends LinearLayout {
    public MeasuredLinerlayout(Context context) {
        super(context);
    }

    public MeasuredLinerlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with 65dp of extra height beyond what the parent offers
        int normalMH = MeasureSpec.getSize(heightMeasureSpec);
        // The parent's mode is kept: an EXACTLY spec forces the enlarged height, while an AT_MOST
        // spec only raises the cap.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(ViewUtils.dip2px(getContext(), 65) + normalMH, MeasureSpec.getMode(heightMeasureSpec)));
    }
}
