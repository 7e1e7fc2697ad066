package com.syrovio.xiaoxuanfeng.mealstore.bean;

/**
 * Whole body of a food's detail; value has the fields of a menu entry.
 */
public class FoodDetailBean {

    private int bizCode;
    private ShopDetailResult.ValueBean.ListBean value;

    public int getBizCode() {
        return bizCode;
    }

    public ShopDetailResult.ValueBean.ListBean getValue() {
        return value;
    }
}
