/*
 * Binds each favorite group-buy record to a business_groupbuy_listem_item_layout row. Glide loads
 * the cover, and the text views show the activity name, the minimum group size, the joined count,
 * the remaining time, the discount price and a struck-through original price.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.bean.FavorTuanListBean;
import com.syrovio.xiaoxuanfeng.utils.MTimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class CollectionGroupBuyListAdaper extends BaseQuickAdapter<FavorTuanListBean.RecordsBean, BaseViewHolder> {
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    public CollectionGroupBuyListAdaper(@Nullable List<FavorTuanListBean.RecordsBean> data) {
        super(R.layout.business_groupbuy_listem_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FavorTuanListBean.RecordsBean item) {
        ImageView imgView = helper.getView(R.id.iv_img);
        Glide.with(mContext).load(item.getCover()).centerCrop()
                .into(imgView);
        // In this row tv_location holds the original price, not a place. setFlags replaces the
        // paint's whole flag set with the strike-through flag alone, and it runs on every bind, so
        // a reused row keeps it.
        TextView textview = helper.getView(R.id.tv_location);
        textview.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The end time goes through MTimeUtils.getRemainingTime, so the row shows what that
        // returns rather than the raw value. Prices get a "¥" prefix: a discount of 9.9 and an
        // original of 19.9 read "¥9.9" and "¥19.9".
        helper.setText(R.id.title, item.getActivityName())
                .setText(R.id.tv_min_number, "最低成团数 " + item.getGoodsAmount())
                .setText(R.id.tv_tuan_number, "已团 " + item.getJoinAmount())
                .setText(R.id.tv_end_time, MTimeUtils.getRemainingTime(item.getEndTime()))
                .setText(R.id.tv_price, "¥"+item.getDiscountPrice())
                .setText(R.id.tv_location, "¥"+item.getOriginalPrice());
    }
}
