/*
 * Serializable holder of a group-buy goods detail, split into a product part and an activity part.
 * The product part holds a detail page URL, detail images and SKUs. The activity part holds two
 * prices, two amounts and an end time. Only getters are declared, so the content comes from
 * whatever fills the fields. Every nested type implements Serializable as well, because Java
 * serialization writes the whole object graph, and one non-serializable member would make writing
 * the object fail.
 */
package com.syrovio.xiaoxuanfeng.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group-buy goods detail: the product with its SKUs and the group-buy activity. Travels as the
 * "data" Intent extra.
 */
public class ShopHomeDetailBean implements Serializable {

    /**
     * Both parts stay null unless something sets them, so a reader of either getter must check for
     * null before going deeper.
     */
    private ProductVoBean productVo;
    private TuangouGoodsPoBean tuangouGoodsPo;

    public ProductVoBean getProductVo() {
        return productVo;
    }

    public TuangouGoodsPoBean getTuangouGoodsPo() {
        return tuangouGoodsPo;
    }

    /**
     * Product part: a detail URL plus two lists, each of which is likewise null when unset.
     */
    public static class ProductVoBean implements Serializable {
        private String productDetailUrl;
        private List<ProductDetailImagesBean> productDetailImages;
        private List<SkuProductVoListBean> skuProductVoList;

        public String getProductDetailUrl() {
            return productDetailUrl;
        }

        public List<ProductDetailImagesBean> getProductDetailImages() {
            return productDetailImages;
        }

        public List<SkuProductVoListBean> getSkuProductVoList() {
            return skuProductVoList;
        }

        public static class ProductDetailImagesBean implements Serializable {
            /**
             * Image URL.
             */
            private String value;

            public String getValue() {
                return value;
            }
        }

        /**
         * One SKU of the product. price is a double, so sums over several SKUs can pick up binary
         * rounding; for example 0.1 + 0.2 gives 0.30000000000000004.
         */
        public static class SkuProductVoListBean implements Serializable {
            private int id;
            private int shopId;
            private String skuNum;
            private String skuName;
            private String imageUrl;
            private double price;

            public int getId() {
                return id;
            }

            public int getShopId() {
                return shopId;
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
        }
    }

    /**
     * Group-buy activity part, holding both prices side by side. endTime stays a string, so any
     * code that compares it with the clock must first parse it with the pattern noted on that
     * field.
     */
    public static class TuangouGoodsPoBean implements Serializable {
        private int activityId;
        private String activityName;
        private double discountPrice;
        private double originalPrice;
        /**
         * goodsAmount and joinAmount are plain ints with no range check here, and nothing in this
         * class ties one to the other.
         */
        private int goodsAmount;
        private int joinAmount;
        /**
         * "yyyy-MM-dd HH:mm:ss".
         */
        private String endTime;

        public int getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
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
    }
}
