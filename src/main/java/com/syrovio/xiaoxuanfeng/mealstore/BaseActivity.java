package com.syrovio.xiaoxuanfeng.mealstore;

import android.content.Context;
import android.os.Bundle;

/**
 * Base of the mealstore screens: sets the content view from getLayoutId() and keeps the activity
 * as mContext.
 */
public abstract class BaseActivity extends com.syrovio.xiaoxuanfeng.base.BaseActivity {
    protected Context mContext;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
    }
}
