/*
 * Binds customer comment rows in R.layout.layout_comment_detail_item: user name, time, a
 * circle-cropped avatar, a thumbs-up or thumbs-down mark, expandable text, an optional photo grid
 * and an optional shop reply. Photos go into a BGANinePhotoLayout that is inflated anew into
 * content_layout on each bind, and taps on a photo are forwarded to the listener set through
 * setOnPhotoChoose.
 */
package com.syrovio.xiaoxuanfeng.mealstore.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopDetailFoodBean;
import com.syrovio.xiaoxuanfeng.mealstore.utils.GlideCircleTransform;
import com.syrovio.xiaoxuanfeng.mealstore.views.AddWidget;
import com.syrovio.xiaoxuanfeng.mealstore.views.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class MealDetailComAdapter extends BaseQuickAdapter<ShopDetailFoodBean.RecordsBean, BaseViewHolder> {

    private AddWidget.OnAddClick onAddClick;

    public MealDetailComAdapter(@Nullable List<ShopDetailFoodBean.RecordsBean> data) {
        super(R.layout.layout_comment_detail_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShopDetailFoodBean.RecordsBean item) {

        helper.setText(R.id.tv_name, item.getUserName() + "")
                .setText(R.id.tv_time, item.getCreateTime() + "");

        Glide.with(mContext)
                .load(item.getHeadIcon())
                .placeholder(R.mipmap.avar_customer)
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) helper.getView(R.id.iv_ava));

        // Only a star level of exactly 5 shows zan; 4 or any other value shows cai, and each
        // branch hides the other view because rows are recycled.
        if (item.getStarLevel() == 5) {
            helper.getView(R.id.cai).setVisibility(View.GONE);
            helper.getView(R.id.zan).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.zan).setVisibility(View.GONE);
            helper.getView(R.id.cai).setVisibility(View.VISIBLE);
        }

        ExpandTextView expandTextView = helper.getView(R.id.tv_comment);
        expandTextView.setText(item.getContents() + "");

        RelativeLayout ContentView = helper.getView(R.id.content_layout);

        // A null or empty image list clears and hides the container so a recycled row keeps no
        // photos from an earlier comment.
        if(item.getCommentImgList()!=null && item.getCommentImgList().size()>0) {
            LoadImageLayout(helper,item.getCommentImgList(), ContentView);
        }else {
            ContentView.removeAllViews();
            ContentView.setVisibility(View.GONE);
        }


        // Null or empty reply text hides the reply view; otherwise it is shown after the
        // shop-reply prefix.
        if(TextUtils.isEmpty(item.getReplyContent())){
            helper.getView(R.id.tv_reply).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.tv_reply).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_reply,"商家回复："+item.getReplyContent());
        }


    }

    //加载图片
    private void LoadImageLayout(BaseViewHolder helper,  List<ShopDetailFoodBean.RecordsBean.CommentImgListBean> commentImgList, RelativeLayout ContentView) {
        // Old children are removed before a fresh grid is inflated unattached and then added once,
        // so the container holds exactly one grid per bind.
        ContentView.setVisibility(View.VISIBLE);
        ContentView.removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_circle_child_image, ContentView, false);
        ContentView.addView(view);
        BGANinePhotoLayout ninePhotoLayout = view.findViewById(R.id.npl_item_moment_photos);
        // URLs are copied in list order, so a grid position matches the index in commentImgList.
        ArrayList<String> photos = new ArrayList<>();

        for (int i = 0; i < commentImgList.size(); i++) {
            photos.add(commentImgList.get(i).getUrl());
        }
        ninePhotoLayout.setDelegate(new BGANinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                // With no listener set, photo taps do nothing.
                if (onPhotoChoose != null) {
                    onPhotoChoose.onChoose(ninePhotoLayout, view, position, model, models);
                }

            }


        });
        ninePhotoLayout.setData(photos);


    }

    public void setOnPhotoChoose(OnPhotoChoose listener) {
        onPhotoChoose = listener;
    }

    /**
     * Set only by setOnPhotoChoose and may stay null.
     */
    private OnPhotoChoose onPhotoChoose;

    public interface OnPhotoChoose {
        void onChoose(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }


}
