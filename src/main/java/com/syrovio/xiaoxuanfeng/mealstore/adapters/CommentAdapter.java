/*
 * Binds shop review rows: author name, time, round avatar, star rating, expandable text, an
 * optional photo grid and an optional merchant reply. The photo grid is rebuilt inside
 * content_layout on each bind. A tap on a photo is passed to the OnPhotoChoose listener, if one is
 * set, together with the tapped position and the full URL list.
 */
package com.syrovio.xiaoxuanfeng.mealstore.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopCommentBean;
import com.syrovio.xiaoxuanfeng.mealstore.utils.GlideCircleTransform;
import com.syrovio.xiaoxuanfeng.mealstore.views.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<ShopCommentBean.RecordsBean, BaseViewHolder> {
    public CommentAdapter(@Nullable List<ShopCommentBean.RecordsBean> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCommentBean.RecordsBean item) {
        helper.setText(R.id.tv_name, "" + item.getUserName())
                .setText(R.id.tv_time, "" + item.getCreateTime());

        // The avatar is cropped to a circle, and the placeholder shows while it loads.
        Glide.with(mContext).load(item.getHeadIcon())
                .placeholder(R.mipmap.avar_customer)
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) helper.getView(R.id.iv_ava));

        RatingBar ratingBar = helper.getView(R.id.ratingBar);

        // The bar is capped at 5, and the record's star level is shown directly.
        ratingBar.setMax(5);
        ratingBar.setRating(item.getStarLevel());

        ExpandTextView expandTextView = helper.getView(R.id.tv_comment);
        expandTextView.setText("" + item.getContents());

        RelativeLayout ContentView = helper.getView(R.id.content_layout);
        // Rows are recycled, so the no-photo case must also clear the container's views and hide
        // it.
        if (item.getCommentImgList() != null && item.getCommentImgList().size() > 0) {
            LoadImageLayout(helper, item.getCommentImgList(), ContentView);
        } else {
            ContentView.removeAllViews();
            ContentView.setVisibility(View.GONE);
        }
        // A null or empty reply hides the reply line. Otherwise the reply is shown with a
        // merchant-reply label in front.
        if (TextUtils.isEmpty(item.getReplyContent())) {
            helper.getView(R.id.tv_reply).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_reply).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_reply, "商家回复：" + item.getReplyContent());
        }


    }


    /**
     * Replaces whatever a recycled row held with a fresh nine-photo layout. The layout is filled
     * with the comment's image URLs in their list order.
     */
    private void LoadImageLayout(BaseViewHolder helper, List<ShopCommentBean.RecordsBean.CommentImgListBean> commentImgList, RelativeLayout ContentView) {


        ContentView.setVisibility(View.VISIBLE);
        // Clearing first stops each rebind from stacking a second grid into the same container.
        ContentView.removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_circle_child_image, ContentView, false);
        ContentView.addView(view);
        BGANinePhotoLayout ninePhotoLayout = (BGANinePhotoLayout) view.findViewById(R.id.npl_item_moment_photos);
        final ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < commentImgList.size(); i++) {
            photos.add(commentImgList.get(i).getUrl());
        }

        ninePhotoLayout.setDelegate(new BGANinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                // Without a listener set, photo taps do nothing.
                if (onPhotoChoose != null)
                    onPhotoChoose.onChoose(ninePhotoLayout, view, position, model, models);
            }
        });

        ninePhotoLayout.setData(photos);

    }

    /**
     * Shared by all rows. Delegates read this field at tap time, so a listener set after binding
     * still receives taps.
     */
    private OnPhotoChoose onPhotoChoose;

    public void setOnPhotoChoose(OnPhotoChoose listener) {
        onPhotoChoose = listener;
    }

    public interface OnPhotoChoose {
        void onChoose(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }
}
