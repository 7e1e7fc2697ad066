package com.syrovio.xiaoxuanfeng.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Title-less dialog with a transparent window background. mLayoutParams is the window's own
 * attributes object, so changes to it (e.g. gravity) apply to the window.
 */
public class RxDialog extends Dialog {
    protected Context mContext;
    protected WindowManager.LayoutParams mLayoutParams;

    public RxDialog(Activity context) {
        super(context);
        init(context);
    }

    public RxDialog(Activity context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mLayoutParams = getWindow().getAttributes();
    }
}
