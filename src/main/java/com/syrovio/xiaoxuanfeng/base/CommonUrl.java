/*
 * Collects endpoint URLs for shops, areas, activity types, adverts, food categories and group-buy
 * goods, each fixed once at class load by appending a path to Global.SERVER_BASE.
 */
package com.syrovio.xiaoxuanfeng.base;

public class CommonUrl {
    public static final String HOME_SHOP_LIST = Global.SERVER_BASE + "/api/shop/list";
    public static final String LOCATION = Global.SERVER_BASE + "/api/area/getArea";

    public static final String ACTIVITY_TYPE = Global.SERVER_BASE + "/api/activityType/all";

    public static final String ADVER_LIST = Global.SERVER_BASE + "/api/adver/list";

    public static final String FOOD_CATEGORY = Global.SERVER_BASE + "/api/category/getByTag";

    public static final String SHOP_GOODlIST = Global.SERVER_BASE + "/api/activity/tuanList";
}
