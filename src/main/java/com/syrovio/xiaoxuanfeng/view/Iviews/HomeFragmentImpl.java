/*
 * Declares the callbacks a home-screen view implements to receive shop lists, activity
 * configuration, location, advertisement and food-category results, one method per result.
 */
package com.syrovio.xiaoxuanfeng.view.Iviews;

import com.syrovio.xiaoxuanfeng.bean.AdvBeans;
import com.syrovio.xiaoxuanfeng.bean.Category;
import com.syrovio.xiaoxuanfeng.bean.LocationResultBean;
import com.syrovio.xiaoxuanfeng.mealstore.bean.AcConfigBean;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopListResult;

/**
 * @packageName：com.syrovio.xiaoxuanfeng.view.Iviews
 * @describe：首页的
 */


public interface HomeFragmentImpl {

    void ShopListResultCallBack(ShopListResult data);

    /**
     * Takes the same ShopListResult as ShopListResultCallBack, so implementers tell the two apart
     * only by which method is invoked.
     */
    void ShopListLoadCallBack(ShopListResult data);



    void actTypeCallback(AcConfigBean data);
     void locationResult(LocationResultBean result);
    void advCallback(AdvBeans advBeans,int type);




    void foodCategoryCallback(Category category);
}
