/*
 * One page of favourite group-buy activities. Each record holds the cover, name, goods count,
 * joined count, end time and both prices, so a row can show the discount price against the
 * original one. Getters only.
 */
package com.syrovio.xiaoxuanfeng.bean;

import java.util.List;

/**
 * A page of favourite group-buy activities.
 */
public class FavorTuanListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String cover;
        private String activityName;
        private int goodsAmount;
        private int joinAmount;
        /**
         * "yyyy-MM-dd HH:mm:ss".
         */
        private String endTime;
        /**
         * Both prices are doubles here, unlike the int amounts of OrderBean.
         */
        private double discountPrice;
        private double originalPrice;

        public String getCover() {
            return cover;
        }

        public String getActivityName() {
            return activityName;
        }

        public int getGoodsAmount() {
            return goodsAmount;
        }

        public int getJoinAmount() {
            return joinAmount;
        }

        public String getEndTime() {
            return endTime;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }
    }
}
