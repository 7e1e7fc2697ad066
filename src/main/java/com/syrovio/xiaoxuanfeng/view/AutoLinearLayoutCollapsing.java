/*
 * Rebuilds every row from scratch on each setdata call, so child index i is always item i and any
 * more row comes last. The helper must be set before setdata, because binding happens only while
 * the rows are inflated. The click listener captures the same list and limit, so it un-hides
 * exactly the rows that call hid, and the CHANGING transition animates the change in height.
 */
package com.syrovio.xiaoxuanfeng.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Vertical list of rows, one per item, bound by the AutoHelper. With at least limit items only the
 * first limit - 1 rows show, followed by the "more" row, which reveals the rest when tapped.
 */
public class AutoLinearLayoutCollapsing extends LinearLayout {
    /**
     * Raw type, so that setAutoHelper can take a helper of any item type; setdata calls it through
     * an unchecked call.
     */
    private AutoHelper autoHelper;

    public AutoLinearLayoutCollapsing(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        setLayoutTransition(transition);
    }

    public <T> void setAutoHelper(AutoHelper<T> autoHelper) {
        this.autoHelper = autoHelper;
    }

    @SuppressWarnings("unchecked")
    public <T> void setdata(final List<T> list, int layout, int layoutMore, final int limit) {
        removeAllViews();
        for (T item : list) {
            View row = View.inflate(getContext(), layout, null);
            addView(row);
            if (autoHelper != null) autoHelper.bindingData(item, row);
        }
        // Example: 5 items with limit 3 puts the more row at index 5 and hides rows 2 to 4,
        // leaving rows 0 and 1 plus more. With exactly 3 items, only row 2 is hidden.
        if (list.size() >= limit) {
            final View more = View.inflate(getContext(), layoutMore, null);
            addView(more);
            for (int i = limit - 1; i < list.size(); i++) {
                getChildAt(i).setVisibility(GONE);
            }
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = limit - 1; i < list.size(); i++) {
                        getChildAt(i).setVisibility(VISIBLE);
                    }
                    // Nothing in this class collapses the rows again once more is hidden.
                    more.setVisibility(GONE);
                }
            });
        }
    }

    public interface AutoHelper<T> {
        void bindingData(T item, View view);
    }
}
