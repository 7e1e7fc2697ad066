/*
 * Read-only holder of one shop's name, mark, total count, average fee and goods list. As a
 * MultiItemEntity it reports a fixed item type, so a multi-type adapter can choose its row layout,
 * and as an AbstractExpandableItem it can carry GoodsListBean children below that row.
 */
package com.syrovio.xiaoxuanfeng.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A shop found by the search; its goodsList become its expandable sub-items.
 */
public class RecordsBean extends AbstractExpandableItem<GoodsListBean> implements MultiItemEntity {

    private String name;
    private double mark;
    private int totalNum;
    private double averageFee;
    /**
     * May be null.
     */
    private List<GoodsListBean> goodsList;

    public String getName() {
        return name;
    }

    public double getMark() {
        return mark;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public double getAverageFee() {
        return averageFee;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * MealSearchResultAdapter.TYPE_LEVEL_SHOP.
     */
    @Override
    public int getItemType() {
        // Every instance returns this same constant, so all shops share one view type.
        return 0;
    }
}
