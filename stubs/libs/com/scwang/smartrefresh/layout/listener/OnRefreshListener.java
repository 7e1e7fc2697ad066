// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), written for this app: told of a
// pull down at the top of the content.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
