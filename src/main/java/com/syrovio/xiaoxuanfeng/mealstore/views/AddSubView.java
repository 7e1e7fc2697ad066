/*
 * Counter widget with minus and plus buttons around a number, bound to a
 * CombinationResult.ValueBean. The count starts at zero with the number and minus hidden. Plus
 * raises it while the bean's checked count is below its limit, minus lowers it down to zero, and
 * each change notifies the listener. setChecked sets the count from outside without notifying.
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
import com.syrovio.xiaoxuanfeng.mealstore.bean.CombinationResult;

public class AddSubView extends LinearLayout implements View.OnClickListener {
    ImageView subView;
    ImageView plusView;
    TextView tvNum;

    OnCheckListener onCheckListener;

    public AddSubView(Context context) {
        super(context);
        init();
    }

    public AddSubView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    CombinationResult.ValueBean typeBean;

    private void init() {
        // Inflates into this layout itself, so the three child views are looked up in it.
        View v = inflate(getContext(), R.layout.add_sub_layout, this);
        subView = (ImageView) v.findViewById(R.id.iv_sub);
        plusView = (ImageView) v.findViewById(R.id.iv_plus);
        tvNum = (TextView) v.findViewById(R.id.tv_text);
        subView.setOnClickListener(this);
        plusView.setOnClickListener(this);
        // Hidden at start to match a count of 0; onClick and setChecked keep visibility tied to
        // the count being above zero.
        tvNum.setVisibility(GONE);
        subView.setVisibility(GONE);

    }
    /**
     * The count is kept only here; the view never updates typeBean, so the limit check depends on
     * whoever handles onCheckChanged.
     */
    int num = 0;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_sub) {
            // Minus at zero does nothing and sends no callback.
            if (num > 0) {
                num--;
                if (num == 0) {
                    tvNum.setVisibility(GONE);
                    subView.setVisibility(GONE);
                }
                tvNum.setText("" + num);
                if (onCheckListener != null)
                    onCheckListener.onCheckChanged(false);
            }
        } else if (v.getId() == R.id.iv_plus) {
            // The cap compares the units checked in the bean's group with its limit, not num;
            // setOnCheckListener must supply a bean first, or this throws NullPointerException.
            if (typeBean.getCheckedCount() < typeBean.getLimitNumber()) {
                num++;
                tvNum.setVisibility(VISIBLE);
                subView.setVisibility(VISIBLE);
                tvNum.setText("" + num);
                if (onCheckListener != null)
                    onCheckListener.onCheckChanged(true);
            }
        }
    }

    public void setChecked(int checkedNum) {
        // Zero or negative input resets the count to 0 and hides the controls; no listener call is
        // made either way.
        if (checkedNum > 0) {
            num = checkedNum;
            tvNum.setVisibility(VISIBLE);
            subView.setVisibility(VISIBLE);
            tvNum.setText("" + checkedNum);
        } else {
            num=0;
            tvNum.setVisibility(GONE);
            subView.setVisibility(GONE);
            tvNum.setText("0");
        }
    }

    public OnCheckListener getOnCheckListener() {
        return onCheckListener;
    }

    public void setOnCheckListener(OnCheckListener onCheckListener, CombinationResult.ValueBean bean) {
        this.onCheckListener = onCheckListener;
        typeBean = bean;
    }

    public interface OnCheckListener {
        /**
         * checked is true for an increment and false for a decrement.
         */
        void onCheckChanged(boolean checked);
    }

}
