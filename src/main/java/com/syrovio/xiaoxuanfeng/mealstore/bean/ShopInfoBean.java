/*
 * Carries a shop's name, category, address, area, phone, business hours and images as plain text
 * for display; nothing here parses or checks them.
 */
package com.syrovio.xiaoxuanfeng.mealstore.bean;

/**
 * A shop's details. shopImg is a String holding a bracketed list, e.g. "[\"a.jpg\",\"b.jpg\"]".
 */
public class ShopInfoBean {

    private String shopName;
    private String shopCategory;
    private String shopAddress;
    private String shopArea;
    private String shopTel;
    private String busiTime;
    /**
     * Not split here; callers must parse the bracketed text themselves to get the image names, and
     * it may be null.
     */
    private String shopImg;

    public String getShopName() {
        return shopName;
    }

    public String getShopCategory() {
        return shopCategory;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopArea() {
        return shopArea;
    }

    public String getShopTel() {
        return shopTel;
    }

    public String getBusiTime() {
        return busiTime;
    }

    public String getShopImg() {
        return shopImg;
    }
}
