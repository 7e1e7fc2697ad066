/*
 * Supplies order list rows for a list of FoodBean items. The base adapter inflates each row from
 * order_list_item_layout and manages the list and the view holders.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.bean.FoodBean;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<FoodBean,BaseViewHolder> {
    public OrderListAdapter(@Nullable List<FoodBean> data) {
        super(R.layout.order_list_item_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoodBean item) {

    }
}
