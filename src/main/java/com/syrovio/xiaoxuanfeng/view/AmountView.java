/*
 * Quantity picker made of three equal 32 dp cells built in code. amount and goodsStorage both
 * start at 1, so both buttons start disabled until setGoods_storage raises the limit. Taps move
 * amount by one inside [1, goodsStorage], and setGoods_storage pulls amount down when it is over
 * the new limit. The listener hears each change from a tap or from that pulling down, but not the
 * starting value.
 */
package com.syrovio.xiaoxuanfeng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity picker "－ n ＋": n stays between 1 and the goods storage; each change is reported.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {
    private final TextView minus;
    private final TextView count;
    private final TextView plus;
    private int amount = 1;
    private int goodsStorage = 1;
    private OnAmountChangeListener listener;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        minus = addCell("－");
        count = addCell(String.valueOf(amount));
        plus = addCell("＋");
        minus.setOnClickListener(this);
        plus.setOnClickListener(this);
        update();
    }

    private TextView addCell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cell.setTextColor(0xFF333333);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        addView(cell, new LayoutParams(size, size));
        return cell;
    }

    public void setGoods_storage(int goodsStorage) {
        // A stock of 0 or less becomes 1, so one item can always be chosen.
        this.goodsStorage = Math.max(1, goodsStorage);
        // With amount 5 and a new stock of 3, amount becomes 3 and the listener gets 3.
        if (amount > this.goodsStorage) {
            amount = this.goodsStorage;
            if (listener != null) listener.onAmountChange(this, amount);
        }
        update();
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any view other than plus counts as minus.
        int next = v == plus ? amount + 1 : amount - 1;
        // A step out of range is ignored, with no update and no callback.
        if (next < 1 || next > goodsStorage) return;
        amount = next;
        update();
        if (listener != null) listener.onAmountChange(this, amount);
    }

    private void update() {
        count.setText(String.valueOf(amount));
        // Disabled ends are also greyed, and update keeps them in step with every change.
        minus.setEnabled(amount > 1);
        plus.setEnabled(amount < goodsStorage);
        minus.setTextColor(amount > 1 ? 0xFF333333 : 0xFFCCCCCC);
        plus.setTextColor(amount < goodsStorage ? 0xFF333333 : 0xFFCCCCCC);
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
