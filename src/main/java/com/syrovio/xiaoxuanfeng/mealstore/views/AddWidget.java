package com.syrovio.xiaoxuanfeng.mealstore.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopDetailResult;

/**
 * Plus/minus cart widget of one food, showing its selected count. Plus adds one; for a food with
 * specs (or an activity item, category 1) it asks onMoreChoice instead and waits.
 */
public class AddWidget extends LinearLayout implements View.OnClickListener {
    /** Whether the minus button and the count are shown. */
    public boolean showSub;
    private final ImageView subView;
    private final ImageView plusView;
    private final TextView tvNum;
    private OnAddClick onAddClick;
    private ShopDetailResult.ValueBean.ListBean fb;
    private int category;
    private long count;
    private boolean cacheClicked;
    private boolean waiting;

    public AddWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.add_sub_layout, this);
        subView = findViewById(R.id.iv_sub);
        plusView = findViewById(R.id.iv_plus);
        tvNum = findViewById(R.id.tv_text);
        subView.setOnClickListener(this);
        plusView.setOnClickListener(this);
        update();
    }

    public void resetState() {
        showSub = false;
        count = 0;
        waiting = false;
        update();
    }

    /**
     * With true, taps on plus are ignored while a choice asked through onMoreChoice is pending (防重).
     */
    public void setCacheClicked(boolean cacheClicked) {
        this.cacheClicked = cacheClicked;
    }

    /** Ends a pending choice without adding. */
    public void resetCacheClick() {
        waiting = false;
    }

    public void setData2(OnAddClick onAddClick, ShopDetailResult.ValueBean.ListBean fb, int category) {
        this.onAddClick = onAddClick;
        this.fb = fb;
        this.category = category;
        count = fb.getSelectCount();
        showSub = count > 0;
        waiting = false;
        update();
    }

    /** Completes an add: one more of the food, reported through onAddClick. */
    public void onReleaseButton() {
        waiting = false;
        count++;
        fb.setSelectCount(count);
        showSub = true;
        update();
        if (onAddClick != null) onAddClick.onAddClick(plusView, fb);
    }

    @Override
    public void onClick(View v) {
        if (fb == null) return;
        if (v == subView) {
            if (count <= 0) return;
            count--;
            fb.setSelectCount(count);
            showSub = count > 0;
            update();
            if (onAddClick != null) onAddClick.onSubClick(fb);
        } else if (!waiting) {
            if (category == 1 || !fb.getSubCategory(fb).isEmpty()) {
                waiting = cacheClicked;
                if (onAddClick != null) onAddClick.onMoreChoice(fb, category, this);
            } else {
                onReleaseButton();
            }
        }
    }

    private void update() {
        subView.setVisibility(showSub ? VISIBLE : GONE);
        tvNum.setVisibility(showSub ? VISIBLE : GONE);
        tvNum.setText(String.valueOf(count));
    }

    public interface OnAddClick {
        void onAddClick(View view, ShopDetailResult.ValueBean.ListBean fb);

        void onSubClick(ShopDetailResult.ValueBean.ListBean fb);

        void onMoreChoice(ShopDetailResult.ValueBean.ListBean fb, int category, AddWidget addWidget);
    }
}
