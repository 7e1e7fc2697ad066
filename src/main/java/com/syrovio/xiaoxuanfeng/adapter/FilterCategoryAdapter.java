/*
 * Supplies a filter_item_layout row for each FoodBean. convert sets nothing, so every row shows
 * the layout as inflated, whatever the bean holds.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.bean.FoodBean;

import java.util.List;

public class FilterCategoryAdapter extends BaseQuickAdapter<FoodBean, BaseViewHolder> {
    public FilterCategoryAdapter(@Nullable List<FoodBean> data) {
        super(R.layout.filter_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoodBean item) {
    }
}
