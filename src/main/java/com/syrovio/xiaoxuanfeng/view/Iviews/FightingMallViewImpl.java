/*
 * Declares the result callbacks a mall view implements, receiving advertisement, category and shop
 * home-list data from its loader.
 */
package com.syrovio.xiaoxuanfeng.view.Iviews;

import com.syrovio.xiaoxuanfeng.bean.AdvBeans;
import com.syrovio.xiaoxuanfeng.bean.Category;
import com.syrovio.xiaoxuanfeng.bean.ShopHomeListResult;

public interface FightingMallViewImpl {

    void advCallback(AdvBeans advBeans,int type);

    void shopCategoryCallback(Category categorys);

    void ListResultCallBack(ShopHomeListResult productResult);
    /**
     * Receives the same result type as ListResultCallBack; only the method called distinguishes
     * them.
     */
    void onloadMore(ShopHomeListResult productResult);

}
