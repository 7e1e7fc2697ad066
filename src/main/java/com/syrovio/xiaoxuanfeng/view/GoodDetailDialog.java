/*
 * Bottom dialog with a close icon and a confirm button. Both taps go through onClick to
 * goodDetailCallback, close to onClose and confirm to mealResult. The dialog does not dismiss
 * itself in this class. setGoodDetailResult must be called before the user taps, because onClick
 * calls the callback directly.
 */
package com.syrovio.xiaoxuanfeng.view;

import android.view.View;

import com.syrovio.xiaoxuanfeng.R;

import me.shaohui.bottomdialog.BaseBottomDialog;

public class GoodDetailDialog extends BaseBottomDialog implements View.OnClickListener {
    GoodDetailCallback goodDetailCallback;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_goods_detail_dialog_layout;
    }

    @Override
    public void bindView(View v) {
        // The same listener handles both buttons, and onClick tells them apart by id.
        v.findViewById(R.id.iv_clode).setOnClickListener(this);
        v.findViewById(R.id.tv_comfirmed).setOnClickListener(this);
    }

    public void setBean() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clode:
                goodDetailCallback.onClose();
                break;
            case R.id.tv_comfirmed:
                goodDetailCallback.mealResult();
                break;
        }
    }

    public void setGoodDetailResult(GoodDetailCallback goodDetailCallback) {
        this.goodDetailCallback = goodDetailCallback;
    }

    public interface GoodDetailCallback {
        void onClose();

        void mealResult();
    }
}
