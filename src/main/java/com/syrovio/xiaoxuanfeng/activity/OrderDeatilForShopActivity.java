/*
 * Shows one order's detail screen. The order number from the launching Intent is posted with the
 * login token to the order-fetch endpoint, and the reply fills the views from the first product of
 * the first activity entry. The reply's list of supported operation strings becomes a row of
 * buttons, and each button carries the whole order as its tag. Five of the eight button kinds open
 * a confirm dialog; its second button posts an action request to the order-action endpoint and, on
 * success, posts a message on the default EventBus. The pay button opens a bottom pay dialog
 * instead. Only the fetch request is tagged with the activity, so onDestroy cancels that request
 * but not action requests.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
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
import com.syrovio.xiaoxuanfeng.base.OrderOperationType;
import com.syrovio.xiaoxuanfeng.bean.OrderBean;
import com.syrovio.xiaoxuanfeng.utils.MsgWrapper;
import com.syrovio.xiaoxuanfeng.utils.ToastUtil;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.syrovio.xiaoxuanfeng.view.BottomPayDialog;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDeatilForShopActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_order_detail_bt)
    LinearLayout mLlOrderDetailBt;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_state_des)
    TextView mTvStateDes;
    @BindView(R.id.tv_state_)
    TextView mTvState;
    @BindView(R.id.iv_img)
    ImageView mIvImg;
    @BindView(R.id.description_merchant)
    TextView mDescriptionMerchant;
    @BindView(R.id.style)
    TextView mStyle;
    @BindView(R.id.tv_color)
    TextView mTvColor;
    @BindView(R.id.tv_shop_price)
    TextView mTvShopPrice;
    @BindView(R.id.tv_shop_number)
    TextView mTvShopNumber;
    @BindView(R.id.divider_0)
    View mDivider0;
    @BindView(R.id.lin_content)
    ConstraintLayout mLinContent;
    @BindView(R.id.lunchbox_cost)
    TextView mLunchboxCost;
    @BindView(R.id.tv_const)
    TextView mTvConst;
    @BindView(R.id.tv_discount)
    TextView mTvDiscount;
    @BindView(R.id.tv_dispatching_cost)
    TextView mTvDispatchingCost;
    @BindView(R.id.divider2)
    View mDivider2;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_discounts_price)
    TextView mTvDiscountsPrice;
    @BindView(R.id.address_des)
    TextView mAddressDes;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.tv_dispatching_service)
    TextView mTvDispatchingService;
    @BindView(R.id.tv_service_name)
    TextView mTvServiceName;
    @BindView(R.id.order_num)
    TextView mOrderNum;
    @BindView(R.id.order_num_value)
    TextView mOrderNumValue;
    @BindView(R.id.order_time)
    TextView mOrderTime;
    @BindView(R.id.tv_order_time_value)
    TextView mTvOrderTimeValue;
    @BindView(R.id.tv_pay_way)
    TextView mTvPayWay;
    @BindView(R.id.tv_send_time)
    TextView mTvSendTime;
    @BindView(R.id.tv_buy_time)
    TextView mTvBuyTime;
    @BindView(R.id.buy_time_value)
    TextView mBuyTimeValue;
    @BindView(R.id.nest)
    NestedScrollView mNest;
    /**
     * Order number taken from the Intent extra "orderNum"; it is null when the extra is missing.
     */
    private String orderNumString;
    /**
     * The fetched order, null until the fetch reply arrives; newBt reads it, and each created
     * button stores it as its tag.
     */
    private OrderBean.RecordsBean recordsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_shop);
        // Binding must come before initData so the view fields are set before the reply callback
        // writes to them.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        orderNumString = getIntent().getStringExtra("orderNum");
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a missing extra sends an
            // empty object {}.
            jsonObject.put("orderNum", orderNumString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a login the header is still sent, with an empty string as its value.
        String token = MyApp.getInstance().loginBean == null ? "" : MyApp.getInstance().loginBean.getAPP_TOKEN();
        // tag(this) is what lets onDestroy cancel this request through
        // OkGo.getInstance().cancelTag.
        OkGo.<CommonResponse<OrderBean.RecordsBean>>post(Global.ORDER_GET)
                .headers("APP_TOKEN", token)
                .upJson(jsonObject)
                .tag(this)
                .execute(new CommonCallback<CommonResponse<OrderBean.RecordsBean>>() {
                    @Override
                    public void onSuccess(Response<CommonResponse<OrderBean.RecordsBean>> response) {
                        // Stored in the field before newBt runs, because newBt reads the operation
                        // list from it; the buttons are therefore added before the text views are
                        // filled.
                        recordsBean = response.body().value;
                        newBt();
                        mTvStateDes.setText(recordsBean.getStatus_tag());

                        // Only the first activity entry and its first product are shown; an empty
                        // list at either level makes get(0) throw IndexOutOfBoundsException, and
                        // the views after this point stay unfilled.
                        OrderBean.RecordsBean.OrderAcitivityInfoVoListBean.OrderProductInfoVoListBean orderProductInfoVoListBean = recordsBean.getOrderAcitivityInfoVoList().get(0).getOrderProductInfoVoList().get(0);
                        mDescriptionMerchant.setText(orderProductInfoVoListBean.getSpuName());
                        Glide.with(OrderDeatilForShopActivity.this).load(orderProductInfoVoListBean.getSkuPic()).into(mIvImg);
                        mStyle.setText(orderProductInfoVoListBean.getSaleProperties());
                        mTvColor.setText(orderProductInfoVoListBean.getSaleProperties());
                        // Unit price, item total and post fee are shown as returned, with a ¥
                        // prefix and no scaling.
                        mTvShopPrice.setText("¥" + orderProductInfoVoListBean.getSkuPrice());
                        mTvShopNumber.setText("x" + orderProductInfoVoListBean.getSkuCount());

                        mTvConst.setText("¥" + orderProductInfoVoListBean.getTotalPrice());
                        mTvDispatchingCost.setText("¥" + recordsBean.getPostFee());
                        mTvDiscountsPrice.setText("已优惠 ¥" + recordsBean.getDeductFee());
                        // Payment alone is divided by 100 as a double: a payment of 1250 shows
                        // "实付： ¥12.5", and 1200 shows "¥12.0" because the double prints one
                        // decimal place.
                        mTvTotalPrice.setText("实付： ¥" + recordsBean.getPayment() / 100d);

                        mAddress.setText(recordsBean.getAddressInfo());
                    }

                    @Override
                    public void onError(Response<CommonResponse<OrderBean.RecordsBean>> response) {
                        super.onError(response);
                        // The toast shows the message of the exception carried by the failed
                        // response.
                        ToastUtil.showShortToast(response.getException().getMessage());
                    }
                });
    }

    /**
     * Adds one button per recognised operation string to the row mLlOrderDetailBt, in the order
     * the server lists them; each call only adds views and never removes buttons added earlier.
     */
    private void newBt() {
        List<String> supportOrderOperationList = recordsBean.getSupportOrderOperationList();
        for (int i = 0; i < supportOrderOperationList.size(); i++) {

            // Each pass inflates a fresh view with no parent; the layout's root must be an
            // AppCompatButton, or the cast throws ClassCastException.
            AppCompatButton orderBt = (AppCompatButton) View.inflate(this, R.layout.order_detail_bt, null);
            String operation = supportOrderOperationList.get(i);
            if (operation.equals(OrderOperationType.CANCELORDER.getType())) {
                orderBt.setText(OrderOperationType.CANCELORDER.getText());
                orderBt.setOnClickListener(cancelOrderListener);
            } else if (operation.equals(OrderOperationType.CANCELORDERCANCELREQ.getType())) {
                orderBt.setText(OrderOperationType.CANCELORDERCANCELREQ.getText());
                orderBt.setOnClickListener(cancelOrderCancelReqListener);
            } else if (operation.equals(OrderOperationType.CANCELREFUNDREQ.getType())) {
                orderBt.setText(OrderOperationType.CANCELREFUNDREQ.getText());
                orderBt.setOnClickListener(cancelRefundReqListener);
            } else if (operation.equals(OrderOperationType.COMMENTSORDER.getType())) {
                orderBt.setText(OrderOperationType.COMMENTSORDER.getText());
                orderBt.setOnClickListener(commentsOrderListener);
            } else if (operation.equals(OrderOperationType.DELETEORDER.getType())) {
                orderBt.setText(OrderOperationType.DELETEORDER.getText());
                orderBt.setOnClickListener(deleteOrderListener);
            } else if (operation.equals(OrderOperationType.COMPLETEORDER.getType())) {
                orderBt.setText(OrderOperationType.COMPLETEORDER.getText());
                orderBt.setOnClickListener(completeOrderListener);
            } else if (operation.equals(OrderOperationType.PAY.getType())) {
                orderBt.setText(OrderOperationType.PAY.getText());
                orderBt.setOnClickListener(payListener);
            } else if (operation.equals(OrderOperationType.REQREFUND.getType())) {
                orderBt.setText(OrderOperationType.REQREFUND.getText());
                orderBt.setOnClickListener(reqRefundListener);
            } else {
                // An operation string that matches none of the eight types yields no button;
                // nulling the local makes the check below skip it.
                orderBt = null;
            }
            if (orderBt != null) {
                // the click listeners read the order from the button's tag
                orderBt.setTag(recordsBean);
                mLlOrderDetailBt.addView(orderBt);
            }
        }
    }

    /**
     * This listener and the cancel-request, cancel-refund, delete and complete listeners below
     * share one pattern: read the order back from the clicked button's tag, then ask for
     * confirmation before sending that operation's action.
     */
    private View.OnClickListener cancelOrderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderBean.RecordsBean item = (OrderBean.RecordsBean) v.getTag();
            showDialog("确定取消订单吗？", OrderOperationType.CANCELORDER, item);
        }
    };
    private View.OnClickListener cancelOrderCancelReqListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderBean.RecordsBean item = (OrderBean.RecordsBean) v.getTag();
            showDialog("确定取消申请吗？", OrderOperationType.CANCELORDERCANCELREQ, item);
        }
    };
    private View.OnClickListener cancelRefundReqListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderBean.RecordsBean item = (OrderBean.RecordsBean) v.getTag();
            showDialog("确定取消退款吗？", OrderOperationType.CANCELREFUNDREQ, item);
        }
    };
    /**
     * Opens CustomServiceActivity with no extras; the order in the tag is not read.
     */
    private View.OnClickListener commentsOrderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(OrderDeatilForShopActivity.this, CustomServiceActivity.class));
        }
    };
    private View.OnClickListener reqRefundListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {//申请退款
        }
    };
    private View.OnClickListener deleteOrderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderBean.RecordsBean item = (OrderBean.RecordsBean) v.getTag();
            showDialog("确定删除订单吗？", OrderOperationType.DELETEORDER, item);
        }
    };
    private View.OnClickListener completeOrderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderBean.RecordsBean item = (OrderBean.RecordsBean) v.getTag();
            showDialog("确定已完成订单吗？", OrderOperationType.COMPLETEORDER, item);
        }
    };
    /**
     * Unlike the confirm listeners, this one does not read the tagged order.
     */
    private View.OnClickListener payListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPayDialog();
        }
    };

    /**
     * With cancelable off, the dialog is closed through its onClose callback, which dismisses it.
     */
    public void showPayDialog() {
        final BottomPayDialog dialog = new BottomPayDialog();
        dialog.setMealInfoResult(new BottomPayDialog.CallBack() {
            @Override
            public void mealResult() {
            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Sends one order action; the request has no tag, so it still completes after the screen is
     * destroyed. On success it posts a MsgWrapper with MSG_CODE_1 on the default EventBus for any
     * subscriber to that code, then toasts the server's message; this screen does not reload the
     * order itself.
     */
    private void actionOrder(JSONObject jsonObject) {
        String token = MyApp.getInstance().loginBean == null ? "" : MyApp.getInstance().loginBean.getAPP_TOKEN();
        OkGo.<CommonResponse<String>>post(Global.ORDER_ACTION)
                .headers("APP_TOKEN", token)
                .upJson(jsonObject)
                .execute(new CommonCallback<CommonResponse<String>>() {
                    @Override
                    public void onSuccess(Response<CommonResponse<String>> response) {
                        MsgWrapper message = new MsgWrapper(Global.MSG_CODE_1, null);
                        EventBus.getDefault().post(message);
                        ToastUtil.showShortToast(response.body().message);
                    }

                    @Override
                    public void onError(Response<CommonResponse<String>> response) {
                        super.onError(response);
                        ToastUtil.showShortToast(response.getException().getMessage());
                    }
                });
    }


    /**
     * Shows a two-button alert; by setBtnText order, the first button "取消" maps to onFirst and
     * sends no request, and the second "确定" maps to onSecond, which builds and sends the action.
     */
    private void showDialog(String msg, OrderOperationType orderOperation, OrderBean.RecordsBean item) {
        StyledDialog.buildIosAlert("提示", msg, new MyDialogListener() {
            @Override
            public void onFirst() {

            }

            @Override
            public void onSecond() {
                // Example body for deleting order N: {"orderNum":N,"action":<DELETEORDER
                // type>,"memberType":1,"data":{"desc":<DELETEORDER text>,"imageUrlList":{}}}. If a
                // put throws, the request is still sent with the keys put so far.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("orderNum", item.getOrderNum());
                    jsonObject.put("action", orderOperation.getType());
                    jsonObject.put("memberType", 1);

                    JSONObject data = new JSONObject();
                    data.put("desc", orderOperation.getText());
                    data.put("imageUrlList", new JSONObject());

                    jsonObject.put("data", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                actionOrder(jsonObject);
            }
        }).setBtnText("取消", "确定").show();
    }

    /**
     * Bound by the generated binding class, whose debounced listener calls this method.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // An answer that comes after the screen is gone is dropped: its image load would throw.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
