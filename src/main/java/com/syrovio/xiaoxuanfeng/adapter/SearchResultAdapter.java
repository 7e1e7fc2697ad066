/*
 * Binds FoodBean items into search_result_item_layout rows through BaseQuickAdapter and gives each
 * row a toggle that hides or shows its content section. The open or closed state is kept as a
 * String tag on the toggle view itself, so it travels with the recycled view holder rather than
 * with the FoodBean.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.bean.FoodBean;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<FoodBean, BaseViewHolder> {
    public SearchResultAdapter(@Nullable List<FoodBean> data) {
        super(R.layout.search_result_item_layout, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, FoodBean item) {
        helper.setOnClickListener(R.id.rel_bottom_loadmore,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must already be a numeric String before the first click. "0" means the
                // content is showing, so a click hides it and stores "1". Any other number shows
                // it again and stores "0".
                int isOpen = Integer.parseInt((String) helper.getView(R.id.rel_bottom_loadmore).getTag());
                if (isOpen == 0) {
                    helper.getView(R.id.rel_bottom_loadmore).setTag("1");
                    helper.setVisible(R.id.lin_content,false);
                    // Hiding the section changes the row height, so the RecyclerView is asked to
                    // lay out again.
                    getRecyclerView().requestLayout();
                } else {
                    helper.getView(R.id.rel_bottom_loadmore).setTag("0");
                    helper.setVisible(R.id.lin_content,true);
                    getRecyclerView().requestLayout();

                }
            }
        });
    }
}
