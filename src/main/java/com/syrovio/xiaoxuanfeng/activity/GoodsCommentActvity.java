/*
 * Shows the product comment screen. It reuses the detail screen's header and bottom bar with
 * comment-specific back and share icons and a visible title. It lists comments in a vertical
 * RecyclerView whose adapter starts with null data. Of the bound clicks, only the back icon has an
 * effect.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.adapter.GoodsCommentRecycleAdapter;
import com.syrovio.xiaoxuanfeng.base.BaseActivity;
import com.syrovio.xiaoxuanfeng.utils.DensityUtil;
import com.syrovio.xiaoxuanfeng.view.GridItemDecoration;

public class GoodsCommentActvity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_contact)
    ImageView ivContact;
    @BindView(R.id.iv_love)
    ImageView ivLove;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.rel_contact)
    RelativeLayout relContact;
    @BindView(R.id.rel_love_bt)
    RelativeLayout relLoveBt;
    @BindView(R.id.recyle_more_goods)
    RecyclerView recyleMoreGoods;
    @BindView(R.id.love_description)
    TextView loveDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_comment_layout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("商品评价");

        ivBack.setImageResource(R.mipmap.goods_comment_back);
        ivShare.setImageResource(R.mipmap.goods_comment_share);

        // Divider settings: verSize 0, horSize 7 dp, in the light grey white_f3, with no header
        // handling and showLastDivider turned off.
        recyleMoreGoods.addItemDecoration(new GridItemDecoration(
                new GridItemDecoration.Builder(this)
                        .color(R.color.white_f3).isExistHead(false).
                        verSize(DensityUtil.dip2px(this, 0))
                        .horSize(DensityUtil.dip2px(this, 7)).showLastDivider(false)));
        recyleMoreGoods.setLayoutManager(new LinearLayoutManager(this));
        recyleMoreGoods.setAdapter(new GoodsCommentRecycleAdapter(null, this));

    }


    @OnClick({R.id.iv_back, R.id.iv_share, R.id.rel_contact, R.id.rel_love_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rel_love_bt:
                break;
            case R.id.rel_contact:
                break;
        }
    }
}
