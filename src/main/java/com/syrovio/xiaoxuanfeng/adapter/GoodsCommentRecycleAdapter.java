/*
 * RecyclerView adapter that inflates the goods comment row layout for each row and wraps it in a
 * GoodsViewHolder. ButterKnife fills the holder's annotated view fields through the generated
 * binding class. The list and context are stored at construction, and rows are inflated with that
 * context.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.bean.HomeGoods;

import java.util.List;

public class GoodsCommentRecycleAdapter extends RecyclerView.Adapter<GoodsCommentRecycleAdapter.GoodsViewHolder> {

    private List<HomeGoods> goodsList;
    private Context context;

    public GoodsCommentRecycleAdapter(List<HomeGoods> goodsList, Context context) {
        this.goodsList = goodsList;
        this.context = context;
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving attachment to the RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.goods_comment_list_item_layout, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    /**
     * Holds the eleven views of one comment row: avatar, name, time, comment text, two pictures
     * and their container, and four further text views.
     */
    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_ava)
        ImageView ivAva;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.iv_pic1)
        ImageView ivPic1;
        @BindView(R.id.iv_pic2)
        ImageView ivPic2;
        @BindView(R.id.lin_pic)
        LinearLayout linPic;
        @BindView(R.id.tv_merchant_com_des)
        TextView tvMerchantComDes;
        @BindView(R.id.tv_small2)
        TextView tvSmall2;
        @BindView(R.id.tv_more_value)
        TextView tvMoreValue;
        @BindView(R.id.tv_more_value_description)
        TextView tvMoreValueDescription;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            // Must come after super so itemView is set; it fills every @BindView field and throws
            // if the row lacks one of the ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
