package com.syrovio.xiaoxuanfeng.bean;

import java.util.List;

/**
 * A page of food search results, grouped by shop.
 */
public class MealSearchBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }
}
