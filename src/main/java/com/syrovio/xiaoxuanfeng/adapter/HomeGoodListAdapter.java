/*
 * Adapts shop records for a ListView, recycling row views through a ViewHolder kept as the row's
 * tag. Each row shows the icon, name, score with monthly sales, and minimum order with average
 * spend. It then hands the shop's activities to a HomeAutoLinearLayout, which inflates one item
 * per activity. Each activity's tag text and colour come from the static MainActivity.acb config,
 * matched by type id. The "more" label carries the activity count, and once tapped it expands the
 * list and hides itself.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.activity.MainActivity;
import com.syrovio.xiaoxuanfeng.mealstore.bean.AcConfigBean;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopListResult;
import com.syrovio.xiaoxuanfeng.mealstore.views.HomeAutoLinearLayout;

import java.util.List;

/**
 * ListView adapter for shop rows: icon, name, score and sales, fees, and the shop's activities,
 * each tagged as in the activity-type config (MainActivity.acb). Rows show two activities; the
 * "more" label reveals the rest.
 */
public class HomeGoodListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ShopListResult.ValueBean.RecordsBean> goodsList;
    /**
     * Rows are inflated against this list rather than the parent that getView receives.
     */
    private ListView listView;

    public HomeGoodListAdapter(Context mContext, List<ShopListResult.ValueBean.RecordsBean> goodsList, ListView listView) {
        this.mContext = mContext;
        this.goodsList = goodsList;
        this.listView = listView;
    }

    /**
     * Replaces the backing list and redraws; null shows as empty.
     */
    public void setGoodssLists(List<ShopListResult.ValueBean.RecordsBean> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    /**
     * The live list held by the adapter, not a copy.
     */
    public List<ShopListResult.ValueBean.RecordsBean> getGoodsList() {
        return goodsList;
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
        // The position doubles as the id; rows have no stable ids.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopListResult.ValueBean.RecordsBean shop = goodsList.get(position);
        ViewHolder holder;
        // A fresh row gets a ViewHolder stored as its tag. A recycled row reuses its holder, so
        // every field below must be bound again for the new shop.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_shop, listView, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(shop.getIcon()).centerCrop().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.ivIcon);
        holder.tvName.setText(shop.getName());
        holder.tvInfo.setText("评分" + shop.getMark() + "  月售" + shop.getTotalNum());
        holder.tvFee.setText("起送¥" + shop.getStartPost() + "  人均¥" + shop.getAverageFee());
        final List<ShopListResult.ValueBean.RecordsBean.ActivityPublishListBean> activities = shop.getActivityPublishList();
        // Binds one activity view. The tag is hidden when no config entry has the activity's type
        // id; otherwise it takes that type's tag text and background colour.
        holder.linActivity.setAutoHelper(new HomeAutoLinearLayout.AutoHelper() {
            @Override
            public void bindingData(ShopListResult.ValueBean.RecordsBean.ActivityPublishListBean bean, View view) {
                TextView tag = view.findViewById(R.id.tv_activity_tag);
                AcConfigBean.ValueBean type = findType(bean.getActivityTypeId());
                tag.setVisibility(type == null ? View.GONE : View.VISIBLE);
                if (type != null) {
                    tag.setText(type.getActivityTypeTag());
                    tag.setBackgroundColor(parseColor(type.getActivityTypeBg()));
                }
                ((TextView) view.findViewById(R.id.tv_activity_name)).setText(bean.getActivityName());
            }
        });
        holder.linActivity.setdata(activities, R.layout.item_home_activity);
        // Final copy of the holder for the click listener to use.
        final ViewHolder h = holder;
        // Visibility is set on every bind, so a row that was expanded and then recycled shows the
        // label again. It appears only above two activities: three gives "3个活动", while 0, 1, 2 or
        // null hide it.
        holder.tvMore.setVisibility(activities != null && activities.size() > 2 ? View.VISIBLE : View.GONE);
        // A null activity list gives an empty label.
        holder.tvMore.setText(activities == null ? "" : activities.size() + "个活动");
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the activities that were held back, then hides the label that was tapped.
                h.linActivity.showAllView();
                v.setVisibility(View.GONE);
            }
        });
        return convertView;
    }

    /**
     * Linear search through the config list for the entry whose id equals typeId. Returns null
     * when the config, its list or a match is missing.
     */
    private static AcConfigBean.ValueBean findType(int typeId) {
        if (MainActivity.acb == null || MainActivity.acb.getValue() == null) return null;
        for (AcConfigBean.ValueBean type : MainActivity.acb.getValue()) {
            if (type.getId() == typeId) return type;
        }
        return null;
    }

    /**
     * Also takes the short form "#f00".
     */
    private static int parseColor(String color) {
        try {
            // Each of the three digits is doubled, so "#f00" becomes "#ff0000" and "#abc" becomes
            // "#aabbcc"; other lengths pass through unchanged.
            if (color != null && color.length() == 4) {
                color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2) + color.charAt(3) + color.charAt(3);
            }
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.RED;
        }
    }

    /**
     * A row's child views, looked up once when the row is inflated.
     */
    static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvInfo;
        TextView tvFee;
        HomeAutoLinearLayout linActivity;
        TextView tvMore;

        ViewHolder(View view) {
            ivIcon = view.findViewById(R.id.iv_shop_icon);
            tvName = view.findViewById(R.id.tv_shop_name);
            tvInfo = view.findViewById(R.id.tv_shop_info);
            tvFee = view.findViewById(R.id.tv_shop_fee);
            linActivity = view.findViewById(R.id.lin_activity);
            tvMore = view.findViewById(R.id.tv_activity_more);
        }
    }
}
