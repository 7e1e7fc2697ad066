/*
 * Shows one group-buy product. initData reads goodsId and activityId from the intent, defaulting
 * to -1, posts them as JSON to the detail endpoint, and on success stores the ShopHomeDetailBean
 * and calls showUI. showUI fills the image banner, prices, countdown, description, group counts
 * and the web detail page. Clicks use the stored bean: confirming forwards it with goodsId to
 * MallOrderComfirmedActivity, and the comments link opens GoodsCommentActvity.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.adapter.GoodRecommendRecycleAdapter;
import com.syrovio.xiaoxuanfeng.base.BaseActivity;
import com.syrovio.xiaoxuanfeng.base.Global;
import com.syrovio.xiaoxuanfeng.bean.ShopHomeDetailBean;
import com.syrovio.xiaoxuanfeng.utils.DensityUtil;
import com.syrovio.xiaoxuanfeng.utils.GlideImageLoader;
import com.syrovio.xiaoxuanfeng.utils.MTimeUtils;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.syrovio.xiaoxuanfeng.view.GoodDetailDialog;
import com.syrovio.xiaoxuanfeng.view.GridItemDecoration;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.youth.banner.Banner;
import com.ysnows.page.Page;
import com.ysnows.page.PageContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodDetailActivity extends BaseActivity {

    /**
     * 发起拼团
     */
    @BindView(R.id.rel_confirmed)
    RelativeLayout relComfirmed;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_current_group_amount)
    TextView tvCurrentGroupAmount;
    @BindView(R.id.tv_current_group_des)
    TextView tvCurrentGroupDes;
    @BindView(R.id.tv_min_group_con)
    TextView tvMinGroupCon;
    @BindView(R.id.tv_min_group_con_des)
    TextView tvMinGroupConDes;
    @BindView(R.id.tv_currentprice)
    TextView tvCurrentprice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_time_descrip)
    TextView tvTimeDescrip;
    @BindView(R.id.tv_left_day)
    TextView tvLeftDay;
    @BindView(R.id.tv_left_hour)
    TextView tvLeftHour;
    @BindView(R.id.tv_left_min)
    TextView tvLeftMin;
    @BindView(R.id.tv_merchant_description)
    TextView tvMerchantDescription;
    @BindView(R.id.iv_ava)
    ImageView ivAva;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_merchant_com_des)
    TextView tvMerchantComDes;
    @BindView(R.id.tv_more_value)
    TextView tvMoreValue;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.recyle_more_goods)
    RecyclerView recyleMoreGoods;
    @BindView(R.id.rel_contact)
    RelativeLayout relContact;
    @BindView(R.id.iv_contact)
    ImageView ivContact;
    @BindView(R.id.iv_love)
    ImageView ivLove;
    @BindView(R.id.rel_love_bt)
    RelativeLayout relLoveBt;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.pageOne)
    Page pageOne;
    @BindView(R.id.container)
    PageContainer container;
    @BindView(R.id.love_description)
    TextView loveDescription;
    private GoodDetailDialog dialog = null;

    /**
     * Detail image URLs for the banner. showUI appends to this list, so each successful response
     * adds its images after any already present.
     */
    private ArrayList<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.good_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Both stay -1 when the launching intent lacks the extras, as when the mall banner's event
     * type 4 opens this screen. The -1 values are then posted to the server unchanged.
     */
    private int goodsId;
    private int activityId;

    private void initData() {
        goodsId = getIntent().getIntExtra("goodsId", -1);
        activityId = getIntent().getIntExtra("activityId", -1);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activityId", activityId);
            jsonObject.put("goodsId", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<CommonResponse<ShopHomeDetailBean>> detail = OkGo.<CommonResponse<ShopHomeDetailBean>>post(Global.ACTIVITY_GETDETAIL_BYSKUID)
                .upJson(jsonObject);
        detail.execute(new CommonCallback<CommonResponse<ShopHomeDetailBean>>() {
            @Override
            public void onSuccess(Response<CommonResponse<ShopHomeDetailBean>> response) {
                // The bean is set only here, after the request succeeds; before that
                // shopHomeDetailBean is null.
                shopHomeDetailBean = response.body().value;
                showUI();
            }

            @Override
            public void onError(Response<CommonResponse<ShopHomeDetailBean>> response) {
                super.onError(response);
            }
        });
    }

    private ShopHomeDetailBean shopHomeDetailBean;

    private void showUI() {
        List<ShopHomeDetailBean.ProductVoBean.ProductDetailImagesBean> productDetailImages = shopHomeDetailBean.getProductVo().getProductDetailImages();
        for (ShopHomeDetailBean.ProductVoBean.ProductDetailImagesBean productDetailImage : productDetailImages) {
            list.add(productDetailImage.getValue());
        }

        banner.setImages(list)
                .setImageLoader(new GlideImageLoader())
                .start();

        tvCurrentprice.setText("\u00A5 " + shopHomeDetailBean.getTuangouGoodsPo().getDiscountPrice());
        tvOriginalPrice.setText("\u00A5 " + shopHomeDetailBean.getTuangouGoodsPo().getOriginalPrice());
        // The strikethrough is added to the paint's other flags.
        tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The remaining time is split on "-" into day, hour and minute; a string such as "2-5-30"
        // shows 2, 5 and 30. Any exception here, including fewer than three parts, leaves those
        // three views as they were, and the rest of showUI still runs.
        try {
            String remainingTime_ = MTimeUtils.getRemainingTime_(shopHomeDetailBean.getTuangouGoodsPo().getEndTime());
            String[] split = remainingTime_.split("-");
            tvLeftDay.setText(split[0]);
            tvLeftHour.setText(split[1]);
            tvLeftMin.setText(split[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvMerchantDescription.setText(shopHomeDetailBean.getTuangouGoodsPo().getActivityName());
        // Concatenating with "" hands setText a String, so the count is shown as text. An int
        // argument would instead select setText(int) and be looked up as a resource id.
        tvMinGroupCon.setText("" + shopHomeDetailBean.getTuangouGoodsPo().getGoodsAmount());
        tvCurrentGroupAmount.setText("" + shopHomeDetailBean.getTuangouGoodsPo().getJoinAmount());


        webview.loadUrl(shopHomeDetailBean.getProductVo().getProductDetailUrl());


    }


    private void initView() {

        // Two-column recommendation grid with 4 dp spacing. Its vertical scrolling is turned off
        // so the grid never scrolls inside its parents, and its adapter starts with null data.
        recyleMoreGoods.addItemDecoration(new GridItemDecoration(
                new GridItemDecoration.Builder(this)
                        .color(R.color.white_f3).isExistHead(false)
                        .verSize(DensityUtil.dip2px(this, 4))
                        .horSize(DensityUtil.dip2px(this, 4))));
        recyleMoreGoods.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyleMoreGoods.setAdapter(new GoodRecommendRecycleAdapter(null, this));

    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.tv_more_value, R.id.rel_confirmed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_more_value:
                startActivity(new Intent(this, GoodsCommentActvity.class));
                break;
            // Passes the stored detail bean and goodsId on to order confirmation.
            case R.id.rel_confirmed:
                Intent intent = new Intent(this, MallOrderComfirmedActivity.class);
                intent.putExtra("data", shopHomeDetailBean);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
                break;
        }
    }
}
