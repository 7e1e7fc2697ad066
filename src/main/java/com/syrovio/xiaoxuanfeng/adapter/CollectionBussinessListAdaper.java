/*
 * Binds each favorite-shop record to a business_collection_listem_item_layout row. Glide loads the
 * icon, the mark drives a RatingBar, and four text views show the shop name, the monthly sales,
 * the delivery minimum with the average spend, and the address with the main goods.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.bean.FavorShopListBean;

import java.util.List;

public class CollectionBussinessListAdaper extends BaseQuickAdapter<FavorShopListBean.RecordsBean, BaseViewHolder> {
    public CollectionBussinessListAdaper(@Nullable List<FavorShopListBean.RecordsBean> data) {
        super(R.layout.business_collection_listem_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FavorShopListBean.RecordsBean item) {
        ImageView imgView = helper.getView(R.id.iv_img);
        // Center-cropped so that icons of any aspect ratio fill the image view.
        Glide.with(mContext).load(item.getIcon()).centerCrop()
                .into(imgView);
        RatingBar ratingBar = helper.getView(R.id.ratingBar2);
        // Narrowed to float because setRating takes a float.
        ratingBar.setRating((float) item.getMark());
        // Monthly sales of 120, a minimum of 15 and an average of 30 read "月售120" and "起送¥15
        // 人均¥30"; the spaces keep the two prices apart.
        helper.setText(R.id.title,item.getShopName())
                //月售xx
                .setText(R.id.tv_month_total_num,"月售"+item.getTotalNum())
                //起送¥xx    人均¥xxx
                .setText(R.id.tv_price,"起送¥"+item.getStartPost()+"    人均¥"+item.getAverageFee())
                //地址  主营商品
                .setText(R.id.tv_location,item.getFullAddress()+"  "+item.getMainGood());
    }
}
