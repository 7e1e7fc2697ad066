/*
 * Gson-style shape of one page of group-buy goods: the body's value holds a list of records, each
 * a summary of one goods item with its activity, prices, amounts, cover and end time. None of
 * these types implements Serializable, unlike ShopHomeDetailBean, so a record cannot be passed as
 * a Serializable extra as it stands.
 */
package com.syrovio.xiaoxuanfeng.bean;

import java.util.List;

/**
 * Whole body of a page of group-buy goods.
 */
public class ShopHomeListResult {

    /**
     * Null when the body has no value object, so getValue().getRecords() must not be chained
     * without a check.
     */
    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * This is not the package's top-level RecordsBean. Inside ShopHomeListResult the nested
         * name shadows it, while elsewhere in the package the plain name RecordsBean means the
         * top-level type.
         */
        public static class RecordsBean {
            private int activityId;
            private int goodsId;
            private String cover;
            private String goodsName;
            private int goodsAmount;
            private int joinAmount;
            private double originalPrice;
            private double discountPrice;
            /**
             * "yyyy-MM-dd HH:mm:ss" (TimerTextview parses it).
             */
            private String endTime;

            public int getActivityId() {
                return activityId;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public String getCover() {
                return cover;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getGoodsAmount() {
                return goodsAmount;
            }

            public int getJoinAmount() {
                return joinAmount;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public double getDiscountPrice() {
                return discountPrice;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
