/*
 * Supplies meal order detail rows for a list of FoodBean items. The base adapter inflates each row
 * from the meal_order_list_item_detail layout and manages the list and the view holders.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.bean.FoodBean;

import java.util.List;

public class MealOrderCommentAdapter extends BaseQuickAdapter<FoodBean,BaseViewHolder> {
    public MealOrderCommentAdapter(@Nullable List<FoodBean> data) {
        super(R.layout.meal_order_list_item_detail,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoodBean item) {

    }
}
