/*
 * Feeds a RecyclerView of recommended group-buy goods from a list of home-page records that the
 * caller supplies. Each cell shows the cover loaded through Glide, the goods name and the discount
 * price. Tapping a cell starts GoodDetailActivity with the record's activityId and goodsId as
 * extras. The list is held as given, not copied.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.activity.GoodDetailActivity;
import com.syrovio.xiaoxuanfeng.bean.ShopHomeListResult;

import java.util.List;

/**
 * Grid of recommended group-buy goods: cover, name and group price; a tap opens the goods detail.
 */
public class GoodRecommendRecycleAdapter extends RecyclerView.Adapter<GoodRecommendRecycleAdapter.GoodsViewHolder> {

    /**
     * May be null; getItemCount then reports zero cells.
     */
    private List<ShopHomeListResult.ValueBean.RecordsBean> goodsList;
    private Context context;

    public GoodRecommendRecycleAdapter(List<ShopHomeListResult.ValueBean.RecordsBean> goodsList, Context context) {
        this.goodsList = goodsList;
        this.context = context;
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent only for layout params and not attached; the RecyclerView
        // attaches it itself.
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_good_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        // Final so the click listener below captures the record of this position, not whatever the
        // holder shows later.
        final ShopHomeListResult.ValueBean.RecordsBean goods = goodsList.get(position);
        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, so a recycled cell
        // reloads the cover without fetching it again.
        Glide.with(context).load(goods.getCover()).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.ivCover);
        holder.tvName.setText(goods.getGoodsName());
        // Shows the discount price with a yuan sign, e.g. 9.9 becomes "¥9.9".
        holder.tvPrice.setText("¥" + goods.getDiscountPrice());
        // A new listener is set on every bind, replacing the one left from the record this
        // recycled view showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodDetailActivity.class);
                intent.putExtra("activityId", goods.getActivityId());
                intent.putExtra("goodsId", goods.getGoodsId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * Finds the three child views once per inflated cell, so binding does not search the view tree
     * again.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvName;
        TextView tvPrice;

        GoodsViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_goods_cover);
            tvName = itemView.findViewById(R.id.tv_goods_name);
            tvPrice = itemView.findViewById(R.id.tv_goods_price);
        }
    }
}
