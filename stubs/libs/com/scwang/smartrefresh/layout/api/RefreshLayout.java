// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), written for this app: the layout
// as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the current load-more, so a new pull up can report again. */
    void finishLoadMore();
}
