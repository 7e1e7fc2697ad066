// Stand-in for the ViewPagerIndicator library (com.shizhefei), written for this app: a scrolling
// strip of tabs with a bar drawn under the selected one.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final LinearLayout strip;
    private ScrollBar scrollBar;
    private boolean splitAuto;
    private OnItemSelectedListener onItemSelected, onTap;
    private OnTransitionListener onTransition;
    private int current = -1;

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    /** When on, tabs that fit share the width evenly. */
    public void setSplitAuto(boolean splitAuto) {
        this.splitAuto = splitAuto;
        setFillViewport(splitAuto);
        for (int i = 0; i < strip.getChildCount(); i++) strip.getChildAt(i).setLayoutParams(tabParams());
    }

    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        onItemSelected = listener;
    }

    public void setOnTransitionListener(OnTransitionListener listener) {
        onTransition = listener;
        applyTransition();
    }

    @Override
    public void setAdapter(IndicatorViewPager.IndicatorPagerAdapter adapter, OnItemSelectedListener onTap) {
        this.onTap = onTap;
        strip.removeAllViews();
        current = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // The convertView here is always null, so every tab is built anew, unlike the library,
            // which may hand back a recycled tab view.
            View tab = adapter.getViewForTab(i, null, strip);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pre = current;
                    setCurrentItem(position);
                    if (ScrollIndicatorView.this.onTap != null) ScrollIndicatorView.this.onTap.onItemSelected(v, position, pre);
                }
            });
            strip.addView(tab, tabParams());
        }
        applyTransition();
    }

    @Override
    public void setCurrentItem(int item) {
        if (item == current || item < 0 || item >= strip.getChildCount()) return;
        int pre = current;
        current = item;
        for (int i = 0; i < strip.getChildCount(); i++) strip.getChildAt(i).setSelected(i == item);
        applyTransition();
        View tab = strip.getChildAt(item);
        smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
        if (onItemSelected != null) onItemSelected.onItemSelected(tab, item, pre);
    }

    private LinearLayout.LayoutParams tabParams() {
        return splitAuto ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void applyTransition() {
        if (onTransition == null) return;
        for (int i = 0; i < strip.getChildCount(); i++) {
            onTransition.onTransition(strip.getChildAt(i), i == current);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar == null || current < 0 || current >= strip.getChildCount()) return;
        View tab = strip.getChildAt(current);
        // The bar is drawn only under the selected tab and jumps there, unlike the library, where
        // it slides along with the page as it is dragged.
        scrollBar.draw(canvas, strip.getLeft() + tab.getLeft(), strip.getLeft() + tab.getRight(), getHeight());
    }
}
