/*
 * Maps one page of the shop list: a result code, then a wrapper whose records hold each shop's
 * name, icon, rating, counts, fees and promotions. Only RecordsBean and its promotion bean are
 * Serializable, so a single shop can be put in an Intent while the page wrappers cannot.
 */
package com.syrovio.xiaoxuanfeng.mealstore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Whole body of a page of shops. RecordsBean travels as the "SHOP_INFO" Intent extra.
 */
public class ShopListResult {

    private int code;
    /**
     * Null when the body has no value field, so check it before calling getRecords.
     */
    private ValueBean value;

    public int getCode() {
        return code;
    }

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * Java serialization walks every field, so each promotion in activityPublishList must be
         * Serializable too, which is why the nested bean also implements it.
         */
        public static class RecordsBean implements Serializable {
            private int id;
            private String name;
            private String icon;
            private double mark;
            private int totalNum;
            private double startPost;
            private double averageFee;
            /**
             * Null unless the parsed body sets it; a shop without promotions may arrive with no
             * list.
             */
            private List<ActivityPublishListBean> activityPublishList;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public double getMark() {
                return mark;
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

            public List<ActivityPublishListBean> getActivityPublishList() {
                return activityPublishList;
            }

            /**
             * A promotion of the shop; activityTypeId is an id of AcConfigBean's value.
             */
            public static class ActivityPublishListBean implements Serializable {
                private int activityTypeId;
                private String activityName;

                public int getActivityTypeId() {
                    return activityTypeId;
                }

                public String getActivityName() {
                    return activityName;
                }
            }
        }
    }
}
