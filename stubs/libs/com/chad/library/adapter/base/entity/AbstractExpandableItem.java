// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base), written for this app:
// an item with sub items that BaseQuickAdapter.expandAll shows right under it.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> {
    private transient boolean mExpanded;
    private transient List<T> mSubItems;

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    public List<T> getSubItems() {
        return mSubItems;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }
}
