/*
 * Defines the server base addresses and most API endpoint URLs, plus a few message and request
 * codes. The host comes from the "xxf.server" system property, or the default when unset, with
 * "/xxf" appended. Every URL is concatenated once during class initialization, so later
 * reassigning a base field leaves the URLs already built unchanged.
 */
package com.syrovio.xiaoxuanfeng.base;

public class Global {

    // 服务器地址
    public static   String SERVER_BASE = System.getProperty("xxf.server", "https://203.0.113.10") + "/xxf";
    /**
     * Both variants read the same property and default as SERVER_BASE; area endpoints use the _Y
     * base and order endpoints use the _D base.
     */
    public static   String SERVER_BASE_Y = System.getProperty("xxf.server", "https://203.0.113.10") + "/xxf";
    public static   String SERVER_BASE_D = System.getProperty("xxf.server", "https://203.0.113.10") + "/xxf";
    // Handler Message Code
    public static final int MSG_CODE_1 = 17;
    // 服务器API平台
    public static String LOGIN = SERVER_BASE + "/api/member/login";
    /**
     * Static initializers run top to bottom, so each URL must stay below the base it reads; placed
     * above it, the base would still be null and the URL would start with "null".
     */
    public static String LOGINOUT = SERVER_BASE + "/api/member/loginOut";
    public static String GET_VERIFICATION_CODE = SERVER_BASE + "/api/member/code";
    public static String VALIDATE_CODE = SERVER_BASE + "/api/member/validateCode";
    public static String REGISTER = SERVER_BASE + "/api/member/register";
    public static String FIND_PSW = SERVER_BASE + "/api/member/find";
    public static String MODIFY = SERVER_BASE + "/api/member/modify";
    /**
     * School, campus, building and floor lookups are built on SERVER_BASE_Y.
     */
    public static String AREA_SCHOOLLIST = Global.SERVER_BASE_Y + "/api/area/schoolList";
    public static String AREA_CAMPUSLIST = Global.SERVER_BASE_Y + "/api/area/campusList";
    public static String AREA_BUILDINGLIST = Global.SERVER_BASE_Y + "/api/area/buildingList";
    public static String AREA_FLOORLIST = Global.SERVER_BASE_Y + "/api/area/floorList";
    public static String MEMBERADDR_ADD = SERVER_BASE + "/api/memberAddr/add";
    public static String MEMBERADDR_LIST = SERVER_BASE + "/api/memberAddr/list";
    public static String MEMBERADDR_SETDEFAULT = SERVER_BASE + "/api/memberAddr/setDefault";
    public static String MEMBERADDR_DELETE = SERVER_BASE + "/api/memberAddr/delete";
    public static String MEMBERADDR_UPDATE = SERVER_BASE + "/api/memberAddr/update";
    /**
     * Order check, query, action, fetch and creation endpoints are built on SERVER_BASE_D.
     */
    public static String ORDER_CHECKORDER = SERVER_BASE_D + "/api/order/checkOrder";

    public static String GET_ORDERS_BY_CONDITION = SERVER_BASE_D + "/api/order/getOrdersByCondition";
    public static String ORDER_ACTION = SERVER_BASE_D + "/api/order/action";
    public static String ORDER_GET = SERVER_BASE_D + "/api/order/get";
    public static String ORDER_CREATEORDER = SERVER_BASE_D + "/api/order/createOrder";
    public static String MEMBERMONEY_QUERY = SERVER_BASE + "/api/memberMoney/query";
    public static String MEMBERMONEY_LIST = SERVER_BASE + "/api/memberMoneyRecord/list";
    public static String COUPON_LISTOFMINE = SERVER_BASE + "/api/coupon/listOfMine";
    public static String FAVOR_LISTSHOP = SERVER_BASE + "/api/favor/listShop";
    public static String FAVOR_LISTTUAN = SERVER_BASE + "/api/favor/listTuan";
    public static String ACTIVITY_GETDETAIL_BYSKUID = SERVER_BASE + "/api/activity/getDetailBySkuId";
    public static String MEMBERADDR_DEF = SERVER_BASE + "/api/memberAddr/def";


    // Activity request code
    public static int MallOrderComfirmedActivity_requestCode = 10001;
    /**
     * Result code paired with the request code declared just above.
     */
    public static int DeliveryAddressActivity_resultCode = 20001;
    /**
     * Declared after SERVER_BASE, so it reads the already initialized base.
     */
    public static String MEAL_SEARCH = Global.SERVER_BASE + "/api/search/food";
}
