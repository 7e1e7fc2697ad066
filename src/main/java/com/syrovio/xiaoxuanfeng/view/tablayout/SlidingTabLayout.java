/*
 * A HorizontalScrollView holding one LinearLayout of TextView tabs. current holds the selected
 * index and is shared with subclasses. Taps, page swipes and subclass calls all end in select,
 * directly or through setCurrentItem. select calls updateTabs, which recolours the titles, scrolls
 * the current tab toward the centre and redraws. onDraw paints a 2dp underline under the current
 * tab only while a ViewPager is attached.
 */
package com.syrovio.xiaoxuanfeng.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovio.xiaoxuanfeng.view.tablayout.listener.OnTabSelectListener;

/**
 * Tab strip for a ViewPager: one tab per page, titled with the page title. Tapping a tab shows its
 * page, and a page change selects its tab, which is underlined and scrolled into view.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * Opaque ARGB colours: the first for the current tab's title and the underline, the second for
     * the other titles.
     */
    protected static final int SELECTED_COLOR = 0xFFE53935;
    protected static final int NORMAL_COLOR = 0xFF666666;
    protected final LinearLayout tabs;
    protected int current;
    private final Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int tabWidth;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the strip to the view's width, so weighted tabs share that width when they
        // fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // ViewGroups skip onDraw by default; this turns it on so the underline gets drawn.
        setWillNotDraw(false);
        indicatorPaint.setColor(SELECTED_COLOR);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // Precondition: the pager already has its adapter. A null page title becomes the text
        // "null" through String.valueOf.
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(String.valueOf(adapter.getPageTitle(i)));
        }
        // Swipes reach select through this listener, which keeps current in step with the pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Set directly rather than through select, so no onTabSelect is reported for the first
        // page.
        current = viewPager.getCurrentItem();
        updateTabs();
    }

    /**
     * Gives every tab this width in pixels instead of sharing the strip's width.
     */
    public void setTabWidth2(int width) {
        // A positive width gives every tab that fixed size; 0 or less goes back to equal weighted
        // widths. Existing tabs get new params here, and tabs added later pick them up through
        // tabParams.
        tabWidth = width;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    protected TextView addTab(String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tab.setPadding(dp(12), dp(4), dp(12), dp(4));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at tap time rather than captured when the tab is built.
                int position = tabs.indexOfChild(v);
                // Tapping the current tab only reports a reselect. With a pager, the change goes
                // through setCurrentItem, whose page listener then calls select, so select runs
                // once on either path.
                if (position == current) {
                    if (listener != null) listener.onTabReselect(position);
                } else if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                } else {
                    select(position);
                }
            }
        });
        tabs.addView(tab, tabParams());
        return tab;
    }

    private LinearLayout.LayoutParams tabParams() {
        // Weight 1 with WRAP_CONTENT splits the leftover width equally, on top of each tab's own
        // text width.
        return tabWidth > 0 ? new LinearLayout.LayoutParams(tabWidth, LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
    }

    /**
     * Selects a tab; a change of tab is reported to the listener.
     */
    protected void select(int position) {
        // Selecting the current index again returns early, so no duplicate onTabSelect is sent.
        if (position == current) return;
        current = position;
        updateTabs();
        if (listener != null) listener.onTabSelect(position);
    }

    protected void updateTabs() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == current ? SELECTED_COLOR : NORMAL_COLOR);
        }
        View tab = tabs.getChildAt(current);
        // Centres the tab: in a 1080px view, a 200px tab at left 1000 scrolls to 1000 - (1080 -
        // 200) / 2 = 560. Before layout, all the widths are 0.
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabs.getChildAt(current);
        if (viewPager != null && tab != null) {
            // 2dp tall, spanning the tab's left and right edges, along the bottom of the view.
            canvas.drawRect(tab.getLeft(), getHeight() - dp(2), tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    protected int dp(int dp) {
        // Same rounding as the title bar: 2dp at density 2.625 gives 5px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
