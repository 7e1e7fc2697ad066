/*
 * Callback a view implements to receive a loaded food detail bean.
 */
package com.syrovio.xiaoxuanfeng.mealstore.viewImp;

import com.syrovio.xiaoxuanfeng.mealstore.bean.FoodDetailBean;

public interface DetailViewImp {
   public void detailInfoCallback(FoodDetailBean bean);
}
