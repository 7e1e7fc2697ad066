/*
 * Holds locally kept order entries grouped per shop: an outer list of shops, each with a shop id
 * and its list of FoodContainner entries, all serializable together.
 */
package com.syrovio.xiaoxuanfeng.mealstore.bean;

import java.io.Serializable;
import java.util.List;

public class LocalFoodRecord implements Serializable{


    List<LocalFoodRecordShop> LocalFoodRecordShopList;


    public List<LocalFoodRecordShop> getLocalFoodRecordShopList() {
        return LocalFoodRecordShopList;
    }

    public void setLocalFoodRecordShopList(List<LocalFoodRecordShop> localFoodRecordShopList) {
        LocalFoodRecordShopList = localFoodRecordShopList;
    }

    /**
     * One shop's entries; FoodAdapter receives an instance through refresh and scans its list for
     * matching items.
     */
    public static class LocalFoodRecordShop implements Serializable{
        int shopid;
        List<FoodContainner> foodContainnerList;

        /**
         * The list is stored as given, so a caller that keeps it can still change the record's
         * contents.
         */
        public LocalFoodRecordShop(int shopid, List<FoodContainner> foodContainnerList) {
            this.shopid = shopid;
            this.foodContainnerList = foodContainnerList;
        }

        public int getShopid() {
            return shopid;
        }

        public void setShopid(int shopid) {
            this.shopid = shopid;
        }

        public List<FoodContainner> getFoodContainnerList() {
            return foodContainnerList;
        }

        public void setFoodContainnerList(List<FoodContainner> foodContainnerList) {
            this.foodContainnerList = foodContainnerList;
        }
    }

}
