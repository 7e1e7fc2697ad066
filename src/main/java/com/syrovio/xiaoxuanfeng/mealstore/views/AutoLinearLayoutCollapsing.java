/*
 * Builds a vertical list with one inflated row per BeanModel, filling each row through the
 * AutoHelper callback, and folds the tail behind an inflated "more" view when the list is long
 * enough. setAutoHelper has to be called before setdata; otherwise rows stay unbound and only an
 * error is logged. Every setdata call rebuilds all children. Child visibility changes are animated
 * through the LayoutTransition set up in init.
 */
package com.syrovio.xiaoxuanfeng.mealstore.views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.syrovio.xiaoxuanfeng.mealstore.bean.BeanModel;

import java.util.List;

/**
 * @desc 展开控件：数据条数达到 limit 时折叠多余项，点击“更多”后全部展开
 */

public class AutoLinearLayoutCollapsing extends LinearLayout {

    /**
     * Binds each row to its bean; it is read once per row inside setdata.
     */
    AutoHelper autoHelper;

    public void setAutoHelper(AutoHelper autoHelper) {
        this.autoHelper = autoHelper;
    }

    public AutoLinearLayoutCollapsing(Context context) {
        super(context);
        init();
    }

    public AutoLinearLayoutCollapsing(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setLayoutTransition(new LayoutTransition());
        // Enabling CHANGING also animates the container's own size change when hidden rows
        // reappear.
        getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

    }

    /**
     * Child i holds row i, and the more view is appended after the last row at index list.size().
     */
    public void setdata(final List<BeanModel> list, int layout, int layoutMore, final int limit) {
        removeAllViews();
        for (final BeanModel bean : list) {
            View perView = View.inflate(getContext(), layout, null);
            addView(perView);
            if (autoHelper != null)
                autoHelper.bindingData(bean, perView);
            else Log.e("AutoCollapsing", "no view inflater method");

        }
        // Folding starts only when the item count is at least limit. With fewer items, every row
        // shows and no more view is added.
        if (list.size() >= limit) {
            final View moreView = View.inflate(getContext(), layoutMore, null);
            addView(moreView);
            // Hiding begins at index limit - 1. With limit 3 and five items, rows 2, 3 and 4 are
            // hidden, leaving rows 0 and 1 visible above the more view.
            for (int i = limit - 1; i < list.size(); i++) {
                getChildAt(i).setVisibility(GONE);
            }
            moreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reveals exactly the range hidden above, then hides the more view so it
                    // cannot be clicked again.
                    for (int i = limit - 1; i < list.size(); i++) {
                        getChildAt(i).setVisibility(VISIBLE);
                    }
                    moreView.setVisibility(GONE);
                }
            });
        }
    }


    public interface AutoHelper {
        void bindingData(BeanModel bean, View view);
    }
}
