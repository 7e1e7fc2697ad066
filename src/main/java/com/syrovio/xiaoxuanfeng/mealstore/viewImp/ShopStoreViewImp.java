/*
 * Callbacks a shop screen implements: one receives loaded shop goods, one redraws after a locally
 * recorded shop changes, and one takes a ShopCertainBean result.
 */
package com.syrovio.xiaoxuanfeng.mealstore.viewImp;

import com.syrovio.xiaoxuanfeng.mealstore.bean.LocalFoodRecord;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopCertainBean;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopDetailResult;

public interface ShopStoreViewImp {
    public void shopDetailResultCallBack(ShopDetailResult shopDetailResult);
    public void reFresh(LocalFoodRecord.LocalFoodRecordShop shop);
    public void shopCertainCallback(ShopCertainBean shopCertainBean);
}
