/*
 * Orders as the reply carries them: a page of records, each with number, type, shop, address,
 * status text, time, fee breakdown and the operations it allows. Products appear directly on the
 * order or grouped under activities. An activity's product type extends the order-level one with
 * SKU picture, properties, price and count.
 */
package com.syrovio.xiaoxuanfeng.bean;

import java.util.List;

/**
 * A page of orders. RecordsBean is also the reply of order get, checkOrder and createOrder. Fees
 * are in cents.
 */
public class OrderBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Getters only: nothing here changes an order.
     */
    public static class RecordsBean {
        private String orderNum;
        /**
         * 1 = meal order, 3 = shop (group-buy) order.
         */
        private int orderTypeId;
        private String orderTypeName;
        private String shopName;
        private String shopPic;
        private String addressInfo;
        /**
         * Display text for the status, separate from the numeric orderTypeId.
         */
        private String status_tag;
        private String createTime;
        /**
         * All four fees are int cents; for example, 1250 means ¥12.50.
         */
        private int totalFee;
        private int postFee;
        private int deductFee;
        private int payment;
        /**
         * Operation types of base.OrderOperationType; never null.
         */
        private List<String> supportOrderOperationList;
        private List<OrderAcitivityInfoVoListBean> orderAcitivityInfoVoList;
        /**
         * Order-level products, with name and total price only; activity products live under
         * orderAcitivityInfoVoList instead.
         */
        private List<OrderProductInfoVoListBean> orderProductInfoVoList;

        public String getOrderNum() {
            return orderNum;
        }

        public int getOrderTypeId() {
            return orderTypeId;
        }

        public String getOrderTypeName() {
            return orderTypeName;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopPic() {
            return shopPic;
        }

        public String getAddressInfo() {
            return addressInfo;
        }

        public String getStatus_tag() {
            return status_tag;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getTotalFee() {
            return totalFee;
        }

        public int getPostFee() {
            return postFee;
        }

        public int getDeductFee() {
            return deductFee;
        }

        public int getPayment() {
            return payment;
        }

        public List<String> getSupportOrderOperationList() {
            return supportOrderOperationList;
        }

        public List<OrderAcitivityInfoVoListBean> getOrderAcitivityInfoVoList() {
            return orderAcitivityInfoVoList;
        }

        public List<OrderProductInfoVoListBean> getOrderProductInfoVoList() {
            return orderProductInfoVoList;
        }

        public static class OrderProductInfoVoListBean {
            private String spuName;
            private int totalPrice;

            public String getSpuName() {
                return spuName;
            }

            public int getTotalPrice() {
                return totalPrice;
            }
        }

        public static class OrderAcitivityInfoVoListBean {
            /**
             * Inside this class, the simple name refers to its own nested subclass, which shadows
             * RecordsBean's. Entries therefore carry SKU fields and are still order-level
             * products.
             */
            private List<OrderProductInfoVoListBean> orderProductInfoVoList;

            public List<OrderProductInfoVoListBean> getOrderProductInfoVoList() {
                return orderProductInfoVoList;
            }

            /**
             * A product of an activity: the order-level product fields plus its SKU.
             */
            public static class OrderProductInfoVoListBean extends RecordsBean.OrderProductInfoVoListBean {
                /**
                 * The extends clause names RecordsBean's class in full, because the simple name
                 * here would mean this class itself.
                 */
                private String skuPic;
                private String saleProperties;
                private int skuPrice;
                /**
                 * A quantity, not money; skuPrice is an int amount like the order fees.
                 */
                private int skuCount;

                public String getSkuPic() {
                    return skuPic;
                }

                public String getSaleProperties() {
                    return saleProperties;
                }

                public int getSkuPrice() {
                    return skuPrice;
                }

                public int getSkuCount() {
                    return skuCount;
                }
            }
        }
    }
}
