package com.syrovio.xiaoxuanfeng.mealstore.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Whole body of a set meal's groups. Kept in cart entries, so it is Serializable and survives a
 * Gson round trip together with the user's picks (checkedList, checkedNum).
 */
public class CombinationResult implements Serializable {

    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    /**
     * Identity of the picks: defaultSkuId + "s" + checkedNum of every checked item, group by group,
     * e.g. "12s2|7s1|".
     */
    public String getSign() {
        StringBuilder sign = new StringBuilder();
        if (value != null) {
            for (ValueBean group : value) {
                for (ValueBean.ListBean item : group.getCheckedList()) {
                    sign.append(item.getDefaultSkuId()).append('s').append(item.getCheckedNum());
                }
                sign.append('|');
            }
        }
        return sign.toString();
    }

    /**
     * One group of the set meal, from which up to limitNumber items are picked.
     */
    public static class ValueBean implements Serializable {
        private int id;
        private String name;
        private int limitNumber;
        private List<ListBean> list;
        /**
         * Picked items, each once, its units in checkedNum; local state, never null.
         */
        private List<ListBean> checkedList = new ArrayList<>();

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getLimitNumber() {
            return limitNumber;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<ListBean> getCheckedList() {
            return checkedList;
        }

        /** Units picked in this group. */
        public int getCheckedCount() {
            int count = 0;
            for (ListBean item : checkedList) count += item.getCheckedNum();
            return count;
        }

        public static class ListBean implements Serializable {
            private String name;
            private String price;
            private int monthSaleAmount;
            private int goodPercent;
            private String mainImageUrl;
            private int categoryId;
            private int defaultSkuId;
            private List<ShopDetailResult.ValueBean.ListBean.SkuProductVoListBean> skuProductVoList;
            /**
             * Units picked; local state.
             */
            private int checkedNum;

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public int getMonthSaleAmount() {
                return monthSaleAmount;
            }

            public int getGoodPercent() {
                return goodPercent;
            }

            public String getMainImageUrl() {
                return mainImageUrl;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public int getDefaultSkuId() {
                return defaultSkuId;
            }

            public List<ShopDetailResult.ValueBean.ListBean.SkuProductVoListBean> getSkuProductVoList() {
                return skuProductVoList;
            }

            public int getCheckedNum() {
                return checkedNum;
            }

            public void setHasChecked(int checkedNum) {
                this.checkedNum = checkedNum;
            }
        }
    }
}
