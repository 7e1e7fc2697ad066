/*
 * Serializable data holder in which a top level with two int codes and two message strings wraps
 * one ValueBean payload. ValueBean carries the order's fees and counts plus three lists: activity
 * entries (each with its own product list), standalone product entries and description names.
 * Every class only stores and returns values through getters and setters. The one exception is
 * getSign on each activity entry, which builds a string from that activity's products. No method
 * checks, derives or reconciles the fees and counts, so they stay exactly as set; ints that were
 * never set read as 0 and references as null.
 */
package com.syrovio.xiaoxuanfeng.mealstore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单确认 和创建订单bean
 */
public class ShopCertainBean implements Serializable {

    /**
     * bizCode and code are independent ints: nothing here reads, compares or defaults them, so one
     * that was never set reads as 0 like any int field.
     */
    private int bizCode;
    private int code;
    /**
     * debugMessage and message are kept exactly as given, and either may be null when never set.
     */
    private String debugMessage;
    private String message;
    /**
     * The payload stays null until setValue is called, so a chain like getValue().getPayment()
     * needs a null check wherever the value may be absent.
     */
    private ValueBean value;

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public void setDebugMessage(String debugMessage) {
        this.debugMessage = debugMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    /**
     * Static nested, so it can be created and serialized without an outer ShopCertainBean. It must
     * be Serializable because the outer class holds it in a non-transient field, and Java
     * serialization fails on any reachable field object that is not serializable.
     */
    public static class ValueBean implements Serializable {

        /**
         * comboStatus and comboTip are stored independently; nothing here keeps the tip in step
         * with the status.
         */
        private int comboStatus;
        private String comboTip;
        /**
         * The fee and count fields are plain ints stored as set. For example, payment is not
         * derived here from totalFee, deductFee or packageFee, so any relation among them must
         * come from whoever fills the bean.
         */
        private int deductFee;
        private String errorMsg;
        private String orderType;
        private int packageCount;
        private int packageFee;
        private int payment;
        private String postFeeDesc;
        private int shopId;
        private int totalFee;
        private int totalPreferentialFee;
        /**
         * The three lists are also written during serialization, which works only if the List
         * instance actually stored is itself serializable, as ArrayList is. Each may be null when
         * not set.
         */
        private List<OrderAcitivityInfoVoListBean> orderAcitivityInfoVoList;
        private List<OrderProductInfoVoListBeanX> orderProductInfoVoList;
        private List<PreferentialDescListBean> preferentialDescList;

        public int getComboStatus() {
            return comboStatus;
        }

        public void setComboStatus(int comboStatus) {
            this.comboStatus = comboStatus;
        }

        public String getComboTip() {
            return comboTip;
        }

        public void setComboTip(String comboTip) {
            this.comboTip = comboTip;
        }

        public int getDeductFee() {
            return deductFee;
        }

        public void setDeductFee(int deductFee) {
            this.deductFee = deductFee;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public int getPackageCount() {
            return packageCount;
        }

        public void setPackageCount(int packageCount) {
            this.packageCount = packageCount;
        }

        public int getPackageFee() {
            return packageFee;
        }

        public void setPackageFee(int packageFee) {
            this.packageFee = packageFee;
        }

        public int getPayment() {
            return payment;
        }

        public void setPayment(int payment) {
            this.payment = payment;
        }

        public String getPostFeeDesc() {
            return postFeeDesc;
        }

        public void setPostFeeDesc(String postFeeDesc) {
            this.postFeeDesc = postFeeDesc;
        }

        public int getShopId() {
            return shopId;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public int getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }

        public int getTotalPreferentialFee() {
            return totalPreferentialFee;
        }

        public void setTotalPreferentialFee(int totalPreferentialFee) {
            this.totalPreferentialFee = totalPreferentialFee;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this bean.
         */
        public List<OrderAcitivityInfoVoListBean> getOrderAcitivityInfoVoList() {
            return orderAcitivityInfoVoList;
        }

        public void setOrderAcitivityInfoVoList(List<OrderAcitivityInfoVoListBean> orderAcitivityInfoVoList) {
            this.orderAcitivityInfoVoList = orderAcitivityInfoVoList;
        }

        public List<OrderProductInfoVoListBeanX> getOrderProductInfoVoList() {
            return orderProductInfoVoList;
        }

        public void setOrderProductInfoVoList(List<OrderProductInfoVoListBeanX> orderProductInfoVoList) {
            this.orderProductInfoVoList = orderProductInfoVoList;
        }

        public List<PreferentialDescListBean> getPreferentialDescList() {
            return preferentialDescList;
        }

        public void setPreferentialDescList(List<PreferentialDescListBean> preferentialDescList) {
            this.preferentialDescList = preferentialDescList;
        }

        /**
         * One activity entry. buyCount, singleFee and totalFee sit side by side but are not
         * multiplied or checked against each other here. Its products use the nested
         * OrderProductInfoVoListBean type rather than OrderProductInfoVoListBeanX.
         */
        public static class OrderAcitivityInfoVoListBean implements Serializable {

            private int activityId;
            private int available;
            private int buyCount;
            private int packageId;
            private int singleFee;
            private int totalFee;
            /**
             * This list is the only input to getSign and must be non-null before getSign runs.
             */
            private List<OrderProductInfoVoListBean> orderProductInfoVoList;

            public int getActivityId() {
                return activityId;
            }

            public void setActivityId(int activityId) {
                this.activityId = activityId;
            }

            public int getAvailable() {
                return available;
            }

            public void setAvailable(int available) {
                this.available = available;
            }

            public int getBuyCount() {
                return buyCount;
            }

            public void setBuyCount(int buyCount) {
                this.buyCount = buyCount;
            }

            public int getPackageId() {
                return packageId;
            }

            public void setPackageId(int packageId) {
                this.packageId = packageId;
            }

            public int getSingleFee() {
                return singleFee;
            }

            public void setSingleFee(int singleFee) {
                this.singleFee = singleFee;
            }

            public int getTotalFee() {
                return totalFee;
            }

            public void setTotalFee(int totalFee) {
                this.totalFee = totalFee;
            }

            public List<OrderProductInfoVoListBean> getOrderProductInfoVoList() {
                return orderProductInfoVoList;
            }

            public void setOrderProductInfoVoList(List<OrderProductInfoVoListBean> orderProductInfoVoList) {
                this.orderProductInfoVoList = orderProductInfoVoList;
            }

            /**
             * Concatenates skuId + "s" + skuCount of every product in this activity.
             */
            public String getSign() {
                // Starts empty, so an activity whose product list is empty yields an empty sign.
                String sign = "";
                // The for-each throws NullPointerException when the list was never set. Items are
                // visited in list order, so the same products in another order give a different
                // sign.
                for (OrderProductInfoVoListBean productBean:orderProductInfoVoList){
                    // Each int becomes text through string concatenation, with no separator
                    // between products. For example, (skuId 12, skuCount 2) then (skuId 7,
                    // skuCount 1) give "12s2" and then "12s27s1".
                    sign +=productBean.getSkuId()+"s" + productBean.getSkuCount();
                }
                return sign;
            }

            /**
             * Product entry inside an activity. It has shopGoodsCategoryId, which
             * OrderProductInfoVoListBeanX lacks, and only this type's skuId and skuCount are read
             * by getSign.
             */
            public static class OrderProductInfoVoListBean implements Serializable {

                private int available;
                private int packageId;
                private int preferentialPrice;
                private int shopGoodsCategoryId;
                private int skuCount;
                private int skuId;
                /**
                 * skuNum is a String while skuId is an int; they are stored separately and never
                 * converted into each other.
                 */
                private String skuNum;
                private String skuPic;
                private int skuPrice;
                private int spuId;
                private String spuName;
                private String spuPic;
                /**
                 * totalPreferentialPrice is not computed here from preferentialPrice and skuCount;
                 * both are kept as set.
                 */
                private int totalPreferentialPrice;

                public int getAvailable() {
                    return available;
                }

                public void setAvailable(int available) {
                    this.available = available;
                }

                public int getPackageId() {
                    return packageId;
                }

                public void setPackageId(int packageId) {
                    this.packageId = packageId;
                }

                public int getPreferentialPrice() {
                    return preferentialPrice;
                }

                public void setPreferentialPrice(int preferentialPrice) {
                    this.preferentialPrice = preferentialPrice;
                }

                public int getShopGoodsCategoryId() {
                    return shopGoodsCategoryId;
                }

                public void setShopGoodsCategoryId(int shopGoodsCategoryId) {
                    this.shopGoodsCategoryId = shopGoodsCategoryId;
                }

                public int getSkuCount() {
                    return skuCount;
                }

                public void setSkuCount(int skuCount) {
                    this.skuCount = skuCount;
                }

                public int getSkuId() {
                    return skuId;
                }

                public void setSkuId(int skuId) {
                    this.skuId = skuId;
                }

                public String getSkuNum() {
                    return skuNum;
                }

                public void setSkuNum(String skuNum) {
                    this.skuNum = skuNum;
                }

                public String getSkuPic() {
                    return skuPic;
                }

                public void setSkuPic(String skuPic) {
                    this.skuPic = skuPic;
                }

                public int getSkuPrice() {
                    return skuPrice;
                }

                public void setSkuPrice(int skuPrice) {
                    this.skuPrice = skuPrice;
                }

                public int getSpuId() {
                    return spuId;
                }

                public void setSpuId(int spuId) {
                    this.spuId = spuId;
                }

                public String getSpuName() {
                    return spuName;
                }

                public void setSpuName(String spuName) {
                    this.spuName = spuName;
                }

                public String getSpuPic() {
                    return spuPic;
                }

                public void setSpuPic(String spuPic) {
                    this.spuPic = spuPic;
                }

                public int getTotalPreferentialPrice() {
                    return totalPreferentialPrice;
                }

                public void setTotalPreferentialPrice(int totalPreferentialPrice) {
                    this.totalPreferentialPrice = totalPreferentialPrice;
                }
            }
        }

        /**
         * Product entry held directly in ValueBean's product list. It mirrors the activity product
         * type minus shopGoodsCategoryId, but the two classes are unrelated types. A list of one
         * cannot be passed where the other is expected, and converting means copying field by
         * field.
         */
        public static class OrderProductInfoVoListBeanX implements Serializable {

            private int available;
            private int packageId;
            private int preferentialPrice;
            private int skuCount;
            private int skuId;
            private String skuNum;
            private String skuPic;
            private int skuPrice;
            private int spuId;
            private String spuName;
            private String spuPic;
            private int totalPreferentialPrice;

            public int getAvailable() {
                return available;
            }

            public void setAvailable(int available) {
                this.available = available;
            }

            public int getPackageId() {
                return packageId;
            }

            public void setPackageId(int packageId) {
                this.packageId = packageId;
            }

            public int getPreferentialPrice() {
                return preferentialPrice;
            }

            public void setPreferentialPrice(int preferentialPrice) {
                this.preferentialPrice = preferentialPrice;
            }

            public int getSkuCount() {
                return skuCount;
            }

            public void setSkuCount(int skuCount) {
                this.skuCount = skuCount;
            }

            public int getSkuId() {
                return skuId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public String getSkuNum() {
                return skuNum;
            }

            public void setSkuNum(String skuNum) {
                this.skuNum = skuNum;
            }

            public String getSkuPic() {
                return skuPic;
            }

            public void setSkuPic(String skuPic) {
                this.skuPic = skuPic;
            }

            public int getSkuPrice() {
                return skuPrice;
            }

            public void setSkuPrice(int skuPrice) {
                this.skuPrice = skuPrice;
            }

            public int getSpuId() {
                return spuId;
            }

            public void setSpuId(int spuId) {
                this.spuId = spuId;
            }

            public String getSpuName() {
                return spuName;
            }

            public void setSpuName(String spuName) {
                this.spuName = spuName;
            }

            public String getSpuPic() {
                return spuPic;
            }

            public void setSpuPic(String spuPic) {
                this.spuPic = spuPic;
            }

            public int getTotalPreferentialPrice() {
                return totalPreferentialPrice;
            }

            public void setTotalPreferentialPrice(int totalPreferentialPrice) {
                this.totalPreferentialPrice = totalPreferentialPrice;
            }
        }

        /**
         * Holds a single name string per entry, which may be null when never set.
         */
        public static class PreferentialDescListBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
