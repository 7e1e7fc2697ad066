/*
 * Confirms the purchase of one SKU of a product. It reads the product bean and SKU id from the
 * intent, shows that SKU, then requests the default delivery address. Once the address arrives,
 * and again after each quantity change or each address chosen in DeliveryAddressActivity,
 * checkOrder rebuilds checkOrderJson from goodsId, addressId and skuCount and posts it to the
 * check endpoint to show the totals. The confirm button posts that same checkOrderJson to the
 * create endpoint, so the order carries whatever quantity and address the last checkOrder call
 * used.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.base.BaseActivity;
import com.syrovio.xiaoxuanfeng.base.Global;
import com.syrovio.xiaoxuanfeng.base.MyApp;
import com.syrovio.xiaoxuanfeng.bean.DeliveryAddressBean;
import com.syrovio.xiaoxuanfeng.bean.OrderBean;
import com.syrovio.xiaoxuanfeng.bean.ShopHomeDetailBean;
import com.syrovio.xiaoxuanfeng.mealstore.views.AddWidget;
import com.syrovio.xiaoxuanfeng.utils.ToastUtil;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.syrovio.xiaoxuanfeng.view.AmountView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:商品确认
 * 调用checkOrder检测订单有效性；确认后提交订单
 **/
public class MallOrderComfirmedActivity extends BaseActivity {


    /**
     * 商品详情数据
     */
    private ShopHomeDetailBean shopHomeDetailBean;
    /**
     * 商品对应规格id
     */
    private int goodsId;

    /**
     * Null until the default-address request succeeds or an address comes back from
     * DeliveryAddressActivity.
     */
    private DeliveryAddressBean deliveryAddressBean;
    /**
     * Set only in showDeliveryAddress; until then it is 0, and that 0 is what checkOrder would
     * send.
     */
    private int addressId;
    /**
     * Null until the first checkOrder call, and while it is null the confirm button does nothing.
     */
    private JSONObject checkOrderJson;

    /**
     * Starts at 1 and is overwritten by the AmountView listener; checkOrder sends it as skuCount.
     */
    private int skuCount = 1;//购买数量


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.color_divider)
    ImageView colorDivider;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.iv_good)
    ImageView ivGood;
    @BindView(R.id.tv_des1)
    TextView tvDes1;
    @BindView(R.id.tv_des2)
    TextView tvDes2;
    @BindView(R.id.tv_des3)
    TextView tvDes3;
    @BindView(R.id.tv_des4)
    TextView tvDes4;
    @BindView(R.id.cons_content)
    ConstraintLayout consContent;
    @BindView(R.id.ammount)
    TextView ammount;
    @BindView(R.id.addwidget)
    AddWidget addwidget;
    @BindView(R.id.divider2)
    View divider2;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_transfer)
    TextView tvTransfer;
    @BindView(R.id.tv_transfer_fee)
    TextView tvTransferFee;
    @BindView(R.id.divider3)
    View divider3;
    @BindView(R.id.ali_des)
    TextView aliDes;
    @BindView(R.id.wechat_des)
    TextView wechatDes;
    @BindView(R.id.guideline_1)
    Guideline guideline1;
    @BindView(R.id.tv_comfired)
    TextView tvComfired;
    @BindView(R.id.ll_location)
    LinearLayout mLlLocation;
    @BindView(R.id.amount_view)
    AmountView mAmountView;
    @BindView(R.id.tv_total_fee)
    TextView mTvTotalFee;
    @BindView(R.id.tv_payment)
    TextView mTvPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_order_comfirmed_layout);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mAmountView.setGoods_storage(50);
        // Every quantity change posts a new check and cancels the one before, so the totals on
        // screen answer the latest quantity.
        mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // Stored before checkOrder because checkOrder reads the field rather than taking
                // the amount as a parameter.
                skuCount = amount;
                checkOrder();
            }
        });
    }

    private void initData() {
        shopHomeDetailBean = (ShopHomeDetailBean) getIntent().getSerializableExtra("data");
        // -1 when the extra is absent; an id that matches no SKU also makes checkOrder post an
        // empty JSON body.
        goodsId = getIntent().getIntExtra("goodsId", -1);
        // The image, name and price shown come from the SKU matching goodsId, or the first SKU
        // when none matches. The catch keeps a null product or empty SKU list from blocking the
        // address request below.
        try {
            ShopHomeDetailBean.ProductVoBean.SkuProductVoListBean sku = shopHomeDetailBean.getProductVo().getSkuProductVoList().get(0);
            for (ShopHomeDetailBean.ProductVoBean.SkuProductVoListBean each : shopHomeDetailBean.getProductVo().getSkuProductVoList()) {
                // The loop does not break, so if several SKUs share goodsId, the last one is the
                // one shown.
                if (each.getId() == goodsId) sku = each;
            }
            Glide.with(this).load(sku.getImageUrl()).into(ivGood);
            tvDes1.setText(sku.getSkuName());
            // The price is concatenated as returned, so a price of 12.5 shows as "¥12.5/件".
            tvDes4.setText("¥" + sku.getPrice() + "/件");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //获取默认地址
        OkGo.<CommonResponse<DeliveryAddressBean>>post(Global.MEMBERADDR_DEF)
                .headers("APP_TOKEN", MyApp.getInstance().loginBean != null ? MyApp.getInstance().loginBean.getAPP_TOKEN() : "")
                .execute(new CommonCallback<CommonResponse<DeliveryAddressBean>>() {
                    @Override
                    public void onSuccess(Response<CommonResponse<DeliveryAddressBean>> response) {
                        // showDeliveryAddress must come before checkOrder because it is what sets
                        // addressId.
                        deliveryAddressBean = response.body().value;
                        showDeliveryAddress();
                        checkOrder();
                    }

                    @Override
                    public void onError(Response<CommonResponse<DeliveryAddressBean>> response) {
                        super.onError(response);
                        // On failure only a toast is shown; no check is posted, so the totals stay
                        // empty and confirm stays inert until the quantity or the address changes.
                        ToastUtil.showShortToast(response.getException().getMessage());
                    }
                });

    }


    private void showDeliveryAddress() {
        String location;
        // An empty or null pickup address falls back to the plain address; either part is appended
        // to the school address with no separator, so "A" plus "B" shows "AB".
        if (TextUtils.isEmpty(deliveryAddressBean.getTakeAddr())) {
            location = deliveryAddressBean.getSchoolAddr() + deliveryAddressBean.getAddress();
        } else {
            location = deliveryAddressBean.getSchoolAddr() + deliveryAddressBean.getTakeAddr();
        }
        tvLocation.setText(location);
        tvContact.setText(deliveryAddressBean.getContactName() + "," + deliveryAddressBean.getContactPhone());
        addressId = deliveryAddressBean.getId();
    }

    private void checkOrder() {
        // A fresh object on each call, so when no SKU matches, confirm later posts an empty object
        // rather than an older request.
        checkOrderJson = new JSONObject();
        List<ShopHomeDetailBean.ProductVoBean.SkuProductVoListBean> productVoList = shopHomeDetailBean.getProductVo().getSkuProductVoList();
        // Only the SKU whose id equals goodsId fills the body; a later duplicate overwrites the
        // keys written by an earlier one.
        for (ShopHomeDetailBean.ProductVoBean.SkuProductVoListBean skuProductVoListBean : productVoList) {
            if (skuProductVoListBean.getId() == goodsId) {
                try {
                    checkOrderJson.put("shopId", skuProductVoListBean.getShopId());
                    checkOrderJson.put("addressId", addressId);
                    checkOrderJson.put("orderType", "activity_order");
                    JSONArray orderAcitivityInfoVoList = new JSONArray();
                    JSONObject activityInfo = new JSONObject();
                    activityInfo.put("activityId", shopHomeDetailBean.getTuangouGoodsPo().getActivityId());
                    // The body nests one activity entry holding one product entry; buyCount stays
                    // 1 while the chosen quantity goes into skuCount.
                    activityInfo.put("buyCount", 1);
                    JSONArray orderProductInfoVoList = new JSONArray();
                    JSONObject productInfo = new JSONObject();
                    productInfo.put("skuCount", skuCount);
                    productInfo.put("skuId", goodsId);
                    productInfo.put("skuNum", skuProductVoListBean.getSkuNum());
                    orderProductInfoVoList.put(productInfo);
                    activityInfo.put("orderProductInfoVoList", orderProductInfoVoList);
                    orderAcitivityInfoVoList.put(activityInfo);
                    checkOrderJson.put("orderAcitivityInfoVoList", orderAcitivityInfoVoList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Only check requests carry this tag, so this drops any earlier check still in flight
        // while leaving create-order posts alone.
        OkGo.getInstance().cancelTag(this);
        OkGo.<CommonResponse<OrderBean.RecordsBean>>post(Global.ORDER_CHECKORDER)
                .headers("APP_TOKEN", MyApp.getInstance().loginBean != null ? MyApp.getInstance().loginBean.getAPP_TOKEN() : "")
                .upJson(checkOrderJson)
                .tag(this)
                .execute(new CommonCallback<CommonResponse<OrderBean.RecordsBean>>() {
                    @Override
                    public void onSuccess(Response<CommonResponse<OrderBean.RecordsBean>> response) {
                        OrderBean.RecordsBean recordsBean = response.body().value;
                        // Each amount is divided by 100.0 for display, so 1250 shows as "¥12.5"
                        // and 1200 as "¥12.0".
                        mTvTotalFee.setText("¥"+recordsBean.getTotalFee() / 100.0);
                        tvTransferFee.setText("¥"+recordsBean.getPostFee() / 100.0);
                        mTvPayment.setText("合计 ¥"+recordsBean.getPayment() / 100.0);
                    }

                    @Override
                    public void onError(Response<CommonResponse<OrderBean.RecordsBean>> response) {
                        super.onError(response);
                        ToastUtil.showShortToast(response.getException().getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from this screen's own request that carries the address screen's result
        // code is used; its intent must hold a DeliveryAddressBean under "data".
        if (requestCode == Global.MallOrderComfirmedActivity_requestCode && resultCode == Global.DeliveryAddressActivity_resultCode) {
            deliveryAddressBean = (DeliveryAddressBean) data.getSerializableExtra("data");
            showDeliveryAddress();
            checkOrder();
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_location, R.id.tv_comfired})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_location://跳转到地址列表
                Intent intent = new Intent(this, DeliveryAddressActivity.class);
                // The request code also travels as the "type" extra, so the address screen knows
                // which caller opened it.
                intent.putExtra("type", Global.MallOrderComfirmedActivity_requestCode);
                startActivityForResult(intent, Global.MallOrderComfirmedActivity_requestCode);
                break;
            case R.id.tv_comfired://确认下单
                // The create post reuses the body from the last checkOrder, and its success
                // callback is empty, so nothing on screen changes after a successful order.
                if (checkOrderJson != null) {
                    OkGo.<CommonResponse<OrderBean.RecordsBean>>post(Global.ORDER_CREATEORDER)
                            .headers("APP_TOKEN", MyApp.getInstance().loginBean != null ? MyApp.getInstance().loginBean.getAPP_TOKEN() : "")
                            .upJson(checkOrderJson)
                            .execute(new CommonCallback<CommonResponse<OrderBean.RecordsBean>>() {
                                @Override
                                public void onSuccess(Response<CommonResponse<OrderBean.RecordsBean>> response) {

                                }

                                @Override
                                public void onError(Response<CommonResponse<OrderBean.RecordsBean>> response) {
                                    super.onError(response);
                                    ToastUtil.showShortToast(response.getException().getMessage());
                                }
                            });
                }
                break;
            default:
                break;
        }
    }
}
