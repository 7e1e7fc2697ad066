/*
 * A bottom sheet dialog that shows the share layout and wires only its cancel button, which
 * forwards to the registered MealShareCallback's onClose. setMealInfoResult has to be called
 * before cancel is tapped, since onClick uses the callback without a null check.
 */
package com.syrovio.xiaoxuanfeng.mealstore.views;

import android.view.View;

import com.syrovio.xiaoxuanfeng.R;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class BottomShareDialog extends BaseBottomDialog implements View.OnClickListener {

    MealShareCallback shareCallback;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_bottom_share;
    }

    @Override
    public void bindView(View v) {
        v.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setBean() {
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view do nothing.
        if (v.getId() == R.id.tv_cancel) {
            shareCallback.onClose();
        }
    }

    public void setMealInfoResult(MealShareCallback mealInfoCallback) {
        shareCallback = mealInfoCallback;
    }

    public interface MealShareCallback {
        void mealResult();

        void onClose();
    }
}
