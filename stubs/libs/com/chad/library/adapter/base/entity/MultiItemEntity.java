// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), written for this app:
// an item that tells BaseMultiItemQuickAdapter its row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
