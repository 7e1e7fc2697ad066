package com.syrovio.xiaoxuanfeng.base;

import android.view.View;

/**
 * Screen drawn under a transparent status bar. Subclasses call immerse(...) after setContentView.
 */
public class ImmerseBaseActivity extends BaseActivity {

    /**
     * Makes the status bar transparent. The given view gets the status-bar height as top padding;
     * with null, paddingSet() lets the subclass arrange its own top spacing.
     */
    public void immerse(View topView) {
        setSystemBarTransparent(this);
        if (topView != null) {
            topView.setPadding(topView.getPaddingLeft(), topView.getPaddingTop() + getStatusBarHeight(this),
                    topView.getPaddingRight(), topView.getPaddingBottom());
        } else {
            paddingSet();
        }
    }

    /**
     * Hook for immerse(null); does nothing by default.
     */
    public void paddingSet() {
    }
}
