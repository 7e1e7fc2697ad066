/*
 * One food row in the search results, with name, monthly sales, good-review percentage and price.
 * As a MultiItemEntity, it can sit in the same list as shop rows.
 */
package com.syrovio.xiaoxuanfeng.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A food found by the search, shown under its shop (RecordsBean).
 */
public class GoodsListBean implements MultiItemEntity {

    private String productName;
    private int monthSaleCount;
    private int commentsPercent;
    private double price;

    public String getProductName() {
        return productName;
    }

    public int getMonthSaleCount() {
        return monthSaleCount;
    }

    public int getCommentsPercent() {
        return commentsPercent;
    }

    public double getPrice() {
        return price;
    }

    /**
     * MealSearchResultAdapter.TYPE_LEVEL_DETAIL.
     */
    @Override
    public int getItemType() {
        // The literal is not linked to the constant, so changing either one alone makes convert
        // cast the item to the wrong class.
        return 1;
    }
}
