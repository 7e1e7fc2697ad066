/*
 * Feeds group-buy goods to a ListView through BaseAdapter. Each row shows the cover, the goods
 * name, the minimum and joined group counts, two prices, a countdown end time, and a divider that
 * is hidden on the last row. Rows are recycled through a ViewHolder kept in the view's tag. The
 * list reference is shared with callers through setGoodssLists and getGoodsList.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.bean.ShopHomeListResult;
import com.syrovio.xiaoxuanfeng.view.TimerTextview;

import java.util.List;

public class FightingMallGoodsAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * May be null, in which case getCount reports no rows.
     */
    private List<ShopHomeListResult.ValueBean.RecordsBean> goodsList;

    public FightingMallGoodsAdapter(Context mContext, List<ShopHomeListResult.ValueBean.RecordsBean> goodsList) {
        this.mContext = mContext;
        this.goodsList = goodsList;
    }

    public FightingMallGoodsAdapter(Context mContext, List<ShopHomeListResult.ValueBean.RecordsBean> goodsList, boolean multiCheck) {
        this.mContext = mContext;
        this.goodsList = goodsList;
    }
    /**
     * Replaces the list reference rather than copying it, then asks the ListView to rebuild its
     * rows.
     */
    public void setGoodssLists(List<ShopHomeListResult.ValueBean.RecordsBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ShopHomeListResult.ValueBean.RecordsBean goods = goodsList.get(position);
        ViewHolder viewHolder;
        // A new row is inflated without a parent and stores its holder in its tag. A recycled row
        // takes its holder back from the tag and skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_fight_mall_listitem, null);
            viewHolder = new ViewHolder(convertView);
            // 与`convertView`绑定
            ButterKnife.bind(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The second price view shows the original price, struck through; the first shows the group price.
        viewHolder.tvDiscount.getPaint().setFlags(viewHolder.tvDiscount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // SOURCE caches the original download on disk, and mall_ad is shown if loading fails.
        Glide.with(mContext).load(goods.getCover()).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .error(R.mipmap.mall_ad)
                .into(viewHolder.ivMall);

        viewHolder.tvDescription.setText(goods.getGoodsName());
        viewHolder.amountRequire.setText("最低成团数"+goods.getGoodsAmount());
        viewHolder.amountCurrent.setText("已参团数"+goods.getJoinAmount());
        viewHolder.oriPrice.setText(goods.getDiscountPrice()+"");
        viewHolder.tvDiscount.setText(goods.getOriginalPrice()+"");
        viewHolder.tvTime.setEndTime(goods.getEndTime());
        // The divider is set both ways because rows are reused. With 4 goods, position 3 hides it
        // and positions 0 to 2 show it.
        viewHolder.bottomLine.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    public List<ShopHomeListResult.ValueBean.RecordsBean> getGoodsList() {
        return goodsList;
    }

    /**
     * ButterKnife.bind fills each field from the view with the annotated id, through
     * FightingMallGoodsAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.iv_mall)
        ImageView ivMall;
        @BindView(R.id.amount_require)
        TextView amountRequire;
        @BindView(R.id.amount_current)
        TextView amountCurrent;
        @BindView(R.id.ori_price)
        TextView oriPrice;
        @BindView(R.id.tv_toBuy)
        TextView tvToBuy;
        @BindView(R.id.discountPri)
        TextView tvDiscount;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.tv_time)
        TimerTextview tvTime;

        @BindView(R.id.bottomLine)
        View bottomLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
