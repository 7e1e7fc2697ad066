/*
 * A quantity counter with a minus button, a number and a plus button, starting at 0 with the minus
 * button and number hidden. Plus adds one and shows both. Minus takes one off, stops at 0 and
 * hides both again on reaching 0. Each change made by a click tells the listener whether it was an
 * increase (true) or a decrease (false). setChecked sets the count from outside without notifying
 * the listener.
 */
package com.syrovio.xiaoxuanfeng.mealstore.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovio.xiaoxuanfeng.R;

public class ShopCarAddSubView extends LinearLayout implements View.OnClickListener {
    ImageView subView, plusView;
    TextView tvNum;
    /**
     * Clicks never take this below 0.
     */
    int num = 0;

    public ShopCarAddSubView(Context context) {
        super(context);
        init();
    }

    public ShopCarAddSubView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates into this view as parent, so the child views are found from it.
        View v = inflate(getContext(), R.layout.add_sub_layout, this);
        subView = v.findViewById(R.id.iv_sub);
        plusView = v.findViewById(R.id.iv_plus);
        tvNum = v.findViewById(R.id.tv_text);
        subView.setOnClickListener(this);
        plusView.setOnClickListener(this);
        tvNum.setVisibility(GONE);
        subView.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_sub) {
            // At 0 a minus click changes nothing and sends no callback.
            if (num > 0) {
                num = num - 1;
                if (num == 0) {
                    tvNum.setVisibility(GONE);
                    subView.setVisibility(GONE);
                }
                // Set even when the count reaches 0 and the number is hidden, so it reads 0 until
                // the next change.
                tvNum.setText(num + "");
                if (onCheckListener != null) onCheckListener.onCheckChanged(false);
            }
        } else if (v.getId() == R.id.iv_plus) {
            num = num + 1;
            tvNum.setVisibility(VISIBLE);
            subView.setVisibility(VISIBLE);
            tvNum.setText(num + "");
            if (onCheckListener != null) onCheckListener.onCheckChanged(true);
        }

    }

    /**
     * Negative input is treated as 0; for example, setChecked(-2) leaves the count at 0, hides the
     * controls and shows "0".
     */
    public void setChecked(int checkedNum) {
        this.num = checkedNum;
        if (checkedNum > 0) {
            this.num = checkedNum;
            tvNum.setVisibility(VISIBLE);
            subView.setVisibility(VISIBLE);
            tvNum.setText(checkedNum + "");
        } else {
            this.num = 0;
            tvNum.setVisibility(GONE);
            subView.setVisibility(GONE);
            tvNum.setText("0");
        }

    }

    /**
     * Optional; both click branches skip it when null.
     */
    OnCheckListener onCheckListener;

    public OnCheckListener getOnCheckListener() {
        return onCheckListener;
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public interface OnCheckListener {
        public void onCheckChanged(boolean isCheck);
    }

}
