/*
 * Lists food search results as one flat list mixing two row kinds: shop rows (RecordsBean) and
 * food rows (GoodsListBean). Each item picks its layout through its item type. convert casts the
 * item according to the row's view type, so an item's getItemType must match its class.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.bean.GoodsListBean;
import com.syrovio.xiaoxuanfeng.bean.RecordsBean;

import java.util.List;

public class MealSearchResultAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public MealSearchResultAdapter(List<MultiItemEntity> data) {
        super(data);
        // Registers each type constant with its layout. GoodsListBean returns the literal 1, which
        // matches TYPE_LEVEL_DETAIL.
        addItemType(TYPE_LEVEL_SHOP, R.layout.layout_search_shop_item);
        addItemType(TYPE_LEVEL_DETAIL, R.layout.layout_search_detail_item);
    }

    public static final int TYPE_LEVEL_SHOP = 0;
    public static final int TYPE_LEVEL_DETAIL = 1;

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_SHOP:
                final RecordsBean recordsBean = (RecordsBean) item;
                // Concatenating "" hands setText a String even when the name is null.
                helper.setText(R.id.tv_shop_name, recordsBean.getName() + "")
                        .setText(R.id.tv_sold_total, "评价" + recordsBean.getMark() + " | 月售" + recordsBean.getTotalNum() +
                                " | 人均" + recordsBean.getAverageFee());
                break;
            case TYPE_LEVEL_DETAIL:
                final GoodsListBean detailBean = (GoodsListBean) item;
                helper.setText(R.id.tv_meal_name, detailBean.getProductName() + "")
                        .setText(R.id.tv_meal_detail, "月售" + detailBean.getMonthSaleCount() +
                                " | 好评率" + detailBean.getCommentsPercent() + "%")
                        .setText(R.id.tv_price, "¥" + detailBean.getPrice());
                break;
        }
    }
}
