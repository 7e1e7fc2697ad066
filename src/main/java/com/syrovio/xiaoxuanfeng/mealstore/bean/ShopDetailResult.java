/*
 * Maps a shop's menu into nested beans. Each ValueBean is a category with its items, and each
 * ListBean is an item with its prices, sales, images, optional activity fields, the properties the
 * user can choose and its SKUs. Each SKU carries its own price, discounted price and the property
 * values that identify it. getDefaultSku picks the SKU used when no choice is made, and
 * getSubCategory supplies the property groups to choose from. selectCount is the only field here
 * with a setter; everything else is read-only once parsed.
 */
package com.syrovio.xiaoxuanfeng.mealstore.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Whole body of a shop's menu: one ValueBean per menu category. All nested beans are Serializable
 * and survive a Gson round trip, as cart entries keep them in the saved record.
 */
public class ShopDetailResult implements Serializable {

    /**
     * No initializer, so this is null when the body lacks a value field; callers must check before
     * iterating categories.
     */
    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean implements Serializable {
        private String name;
        /**
         * 1 = set-meal activities (FoodAdapter then shows the activity fields), else plain foods.
         */
        private int categoryType;
        /**
         * Null unless the parsed body sets it; an empty category may come with no list.
         */
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public int getCategoryType() {
            return categoryType;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A food, or a set-meal activity in a category of type 1.
         */
        public static class ListBean implements Serializable {
            private int id;
            private int shopId;
            private int categoryId;
            private String name;
            /**
             * Kept as text, unlike the SKU's double price, so it has to be parsed before any
             * arithmetic.
             */
            private String price;
            private int monthSaleAmount;
            private int goodPercent;
            private String mainImageUrl;
            private int defaultSkuId;
            /**
             * This field, activityName, seriesPrice, monthTotalMounts and cover are only filled
             * for items in a category whose categoryType is 1.
             */
            private int activityId;
            private String activityName;
            private String seriesPrice;
            private int monthTotalMounts;
            private String cover;
            private List<PropertyValueListBean> propertyValueList;
            /**
             * May be null or empty; getDefaultSku treats both as "no SKU" and returns null.
             */
            private List<SkuProductVoListBean> skuProductVoList;
            /**
             * Count shown on the add widget; local state.
             */
            private long selectCount;

            public int getId() {
                return id;
            }

            public int getShopId() {
                return shopId;
            }

            public int getCategoryId() {
                return categoryId;
            }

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

            public int getDefaultSkuId() {
                return defaultSkuId;
            }

            public int getActivityId() {
                return activityId;
            }

            public String getActivityName() {
                return activityName;
            }

            public String getSeriesPrice() {
                return seriesPrice;
            }

            public int getMonthTotalMounts() {
                return monthTotalMounts;
            }

            public String getCover() {
                return cover;
            }

            public List<SkuProductVoListBean> getSkuProductVoList() {
                return skuProductVoList;
            }

            public long getSelectCount() {
                return selectCount;
            }

            public void setSelectCount(long selectCount) {
                this.selectCount = selectCount;
            }

            /**
             * The properties to choose from (e.g. taste, size) of fb; empty, never null, when it
             * has none.
             */
            public List<PropertyValueListBean> getSubCategory(ListBean fb) {
                // Reads fb's list, not this object's, so any ListBean can serve as the receiver.
                // The empty fallback is a new list on each call, so adding to it changes nothing
                // stored in fb.
                return fb.propertyValueList != null ? fb.propertyValueList : new ArrayList<PropertyValueListBean>();
            }

            /**
             * The SKU whose id is defaultSkuId, else the first SKU; null when there is none.
             */
            public SkuProductVoListBean getDefaultSku() {
                // Guards both null and empty, so the get(0) fallback below can never run on an
                // empty list.
                if (skuProductVoList == null || skuProductVoList.isEmpty()) return null;
                // Linear scan by id: with SKU ids 5 and 8 and defaultSkuId 8 the second SKU is
                // returned; with defaultSkuId 3 nothing matches and the loop falls through.
                for (SkuProductVoListBean sku : skuProductVoList) {
                    if (sku.getId() == defaultSkuId) return sku;
                }
                // Fallback when no SKU id equals defaultSkuId, e.g. a defaultSkuId of 0 left by a
                // missing field; the first SKU is returned, never null here.
                return skuProductVoList.get(0);
            }

            public static class PropertyValueListBean implements Serializable {
                private String propertyName;
                /**
                 * Also inherited by ProductPropertyValueVoListBean, so a SKU's property values and
                 * the item's selectable properties share this shape and can be compared name by
                 * name.
                 */
                private List<ValueListBean> valueList;

                public String getPropertyName() {
                    return propertyName;
                }

                public List<ValueListBean> getValueList() {
                    return valueList;
                }

                public static class ValueListBean implements Serializable {
                    private String value;

                    public String getValue() {
                        return value;
                    }
                }
            }

            public static class SkuProductVoListBean implements Serializable {
                private int id;
                private String skuNum;
                private String skuName;
                private String imageUrl;
                private double price;
                /**
                 * Read as a double separately from price; this class does not pick between the
                 * two.
                 */
                private double preferentialPrice;
                /**
                 * Null unless the parsed body sets it; each entry names one property and the
                 * values this SKU has for it.
                 */
                private List<ProductPropertyValueVoListBean> productPropertyValueVoList;

                public int getId() {
                    return id;
                }

                public String getSkuNum() {
                    return skuNum;
                }

                public String getSkuName() {
                    return skuName;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public double getPrice() {
                    return price;
                }

                public double getPreferentialPrice() {
                    return preferentialPrice;
                }

                public List<ProductPropertyValueVoListBean> getProductPropertyValueVoList() {
                    return productPropertyValueVoList;
                }

                /**
                 * The property values of this SKU, same shape as PropertyValueListBean.
                 */
                public static class ProductPropertyValueVoListBean extends PropertyValueListBean {
                }
            }
        }
    }
}
