// Stand-in for the ViewPagerIndicator library (com.shizhefei), written for this app: a strip of
// tabs with a selected one.
package com.shizhefei.view.indicator;

import android.view.View;

public interface Indicator {

    /** Makes one tab per page of the adapter; a tab tap selects it and is also told to onTap. */
    void setAdapter(IndicatorViewPager.IndicatorPagerAdapter adapter, OnItemSelectedListener onTap);

    /** Selects a tab, telling the listeners when the selection changes. */
    void setCurrentItem(int item);

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    interface OnTransitionListener {
        void onTransition(View view, boolean selected);
    }
}
