/*
 * Reply shape for the member's coupons: three lists of the same coupon record, grouped by state.
 * Each coupon carries its shop and coupon names, its issue and expiry times, a usage flag and its
 * amounts as embedded JSON text. Getters only; nothing here builds or changes a coupon.
 */
package com.syrovio.xiaoxuanfeng.bean;

import java.util.List;

/**
 * The member's coupons, split into unused, used and expired.
 */
public class CouponBean {

    private List<CouponListBean> notList;
    private List<CouponListBean> usedList;
    private List<CouponListBean> expireList;

    public List<CouponListBean> getNotList() {
        return notList;
    }

    public List<CouponListBean> getUsedList() {
        return usedList;
    }

    public List<CouponListBean> getExpireList() {
        return expireList;
    }

    public static class CouponListBean {
        /**
         * JSON text holding discountAmount and limitAmount.
         */
        private String config;
        private String shopName;
        private String couponName;
        private String createTime;
        private String expireTime;
        /**
         * 2 = used.
         */
        private int isUsed;

        public String getConfig() {
            return config;
        }

        public String getShopName() {
            return shopName;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public int getIsUsed() {
            return isUsed;
        }
    }
}
