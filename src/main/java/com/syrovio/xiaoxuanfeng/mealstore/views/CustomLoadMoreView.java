/*
 * Gives the list adapter's load-more footer its layout and the child ids for its loading, finished
 * and failed states, all taken from view_load_more.
 */
package com.syrovio.xiaoxuanfeng.mealstore.views;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.syrovio.xiaoxuanfeng.R;

/**
 * Load-more footer of the comment list, from layout view_load_more.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }
}
