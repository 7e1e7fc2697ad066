/*
 * A bottom sheet whose two buttons are wired in bindView to this dialog's own onClick, which
 * dispatches on the view id to the CallBack. setMealInfoResult must have stored that callback
 * before either button is tapped.
 */
package com.syrovio.xiaoxuanfeng.view;

import android.view.View;

import com.syrovio.xiaoxuanfeng.R;

import me.shaohui.bottomdialog.BaseBottomDialog;

/**
 * Bottom payment sheet: confirm calls mealResult(), the close icon calls onClose().
 */
public class BottomPayDialog extends BaseBottomDialog implements View.OnClickListener {
    CallBack callBack;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_pay;
    }

    @Override
    public void bindView(View v) {
        v.findViewById(R.id.iv_pay_close).setOnClickListener(this);
        v.findViewById(R.id.tv_pay_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps on any other view fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.iv_pay_close:
                callBack.onClose();
                break;
            case R.id.tv_pay_confirm:
                callBack.mealResult();
                break;
        }
    }

    public void setMealInfoResult(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void mealResult();

        void onClose();
    }
}
