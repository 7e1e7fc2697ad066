/*
 * One page of the member's favourite shops as the reply carries them. Each record holds what a
 * shop row shows: icon, name, score, monthly sales, minimum order, average spend, full address and
 * main goods. Getters only, so records are read here, never built.
 */
package com.syrovio.xiaoxuanfeng.bean;

import java.util.List;

/**
 * A page of favourite shops.
 */
public class FavorShopListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String icon;
        private double mark;
        private String shopName;
        private int totalNum;
        private double startPost;
        private double averageFee;
        private String fullAddress;
        private String mainGood;

        public String getIcon() {
            return icon;
        }

        public double getMark() {
            return mark;
        }

        public String getShopName() {
            return shopName;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public double getStartPost() {
            return startPost;
        }

        public double getAverageFee() {
            return averageFee;
        }

        public String getFullAddress() {
            return fullAddress;
        }

        public String getMainGood() {
            return mainGood;
        }
    }
}
