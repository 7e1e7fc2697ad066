/*
 * Builds the server endpoint URLs for the meal-store screens by appending fixed API paths to one
 * base address. The base comes from the xxf.server system property and falls back to the built-in
 * default when the property is unset.
 */
package com.syrovio.xiaoxuanfeng.mealstore.utils;

public class CommonUrl {
    /**
     * Every URL below is concatenated once when the class initializes, so assigning a new value
     * here afterwards leaves them pointing at the old base.
     */
    public static String SERVER_BASE = System.getProperty("xxf.server", "https://203.0.113.10");
    /**
     * 点菜接口
     */
    public static final String SHOP_DETAIL = SERVER_BASE + "/xxf/api/shopCategorySpu/getGoodsListByShopId";

    /**
     * 套餐接口
     */
    public static final String SHOP_COMBINATION = SERVER_BASE + "/xxf/api/shopCategorySpu/getGoodsListByActivityId";

    public static final String FOOD_DETAIL = SERVER_BASE + "/xxf/api/shopCategorySpu/getDetailBySpuId";

    public static final String SHOP_CERTTAIN = SERVER_BASE + "/xxf/api/shopCategorySpu/checkFeeBySpuList";

    /**
     * 店铺菜品评论接口
     */
    public static final String SHOP_FOOD_COMMENT = SERVER_BASE + "/xxf/api/comment/listByItemId";

    /**
     * 店铺评论列表
     */
    public static final String SHOP_LIST_COMMENT = SERVER_BASE + "/xxf/api/comment/listByShopId";

    public static final String SHOP_INFO = SERVER_BASE + "/xxf/api/shopInfo/getById";

    public static final String SHOP_COMPLAINT = SERVER_BASE + "/xxf/api/feedback/complaint";

    public static final String UPLOAD_IMG = SERVER_BASE + "/xxf/api/file/fileUploadMulti";

}
