/*
 * Shows one meal order's details, fetched by the order number passed in the launching intent's
 * "orderNum" extra. onCreate binds the views, registers the product-row binder in init, then sends
 * the detail request in initData. When the request succeeds, the response fills the text fields,
 * and newBt adds one button for each operation the server lists. Each button carries the order as
 * its tag. A click either shows a confirmation dialog, which posts the action through actionOrder,
 * or opens the pay dialog or another screen. After a successful action, a MsgWrapper is posted on
 * EventBus.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.syrovio.xiaoxuanfeng.view.AutoLinearLayoutCollapsing;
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

public class OrderDetailForMealActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_state_des)
    TextView tvStateDes;
    @BindView(R.id.tv_state_)
    TextView tvState;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.divider1)
    View divider1;
    @BindView(R.id.lin_content)
    AutoLinearLayoutCollapsing linContent;
    @BindView(R.id.lunchbox_cost)
    TextView lunchboxCost;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_dispatching_cost)
    TextView tvDispatchingCost;
    @BindView(R.id.tv_discount_des)
    TextView tvDiscountDes;
    @BindView(R.id.tv_total_price_discount)
    TextView tvTotalPriceDiscount;
    @BindView(R.id.tv_des_dis2)
    TextView tvDesDis2;
    @BindView(R.id.tv_rebate)
    TextView tvRebate;
    @BindView(R.id.tv_rebate_value)
    TextView tvRebateValue;
    @BindView(R.id.divider3)
    View divider3;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.address_des)
    TextView addressDes;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.tv_dispatching_service)
    TextView tvDispatchingService;
    @BindView(R.id.tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.order_num)
    TextView orderNum;
    @BindView(R.id.order_num_value)
    TextView orderNumValue;
    @BindView(R.id.order_time)
    TextView orderTime;
    @BindView(R.id.tv_order_time_value)
    TextView tvOrderTimeValue;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.ll_order_detail_bt)
    LinearLayout mLlOrderDetailBt;
    /**
     * Order number read from the intent. It is the only field in the detail request body.
     */
    private String orderNumString;
    /**
     * Null until the detail request succeeds. newBt reads it, and it becomes the tag of every
     * operation button.
     */
    private OrderBean.RecordsBean recordsBean;

    /**
     * init runs before initData, so the row binder is registered before any response can reach
     * linContent.setdata.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meal_order_detail);
        ButterKnife.bind(this);
        init();
        initData();
    }

    /**
     * Builds the body {"orderNum": ...} and POSTs it to Global.ORDER_GET. On success it fills the
     * screen; on error it shows the exception message as a toast.
     */
    private void initData() {
        orderNumString = getIntent().getStringExtra("orderNum");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNum", orderNumString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When no login is stored, the APP_TOKEN header is sent as an empty string instead of
        // being left out.
        OkGo.<CommonResponse<OrderBean.RecordsBean>>post(Global.ORDER_GET)
                .headers("APP_TOKEN", MyApp.getInstance().loginBean != null ? MyApp.getInstance().loginBean.getAPP_TOKEN() : "")
                .upJson(jsonObject)
                .execute(new CommonCallback<CommonResponse<OrderBean.RecordsBean>>() {
                    @Override
                    public void onSuccess(Response<CommonResponse<OrderBean.RecordsBean>> response) {
                        recordsBean = response.body().value;
                        // Each product row is filled by the binder registered in init, which sets
                        // the name and the price.
                        linContent.setdata(recordsBean.getOrderProductInfoVoList(), R.layout.order_fragment_lin_content_item, R.layout.expand_layout, 3);
                        tvStateDes.setText(recordsBean.getStatus_tag());
                        // Must run after recordsBean is assigned, because newBt reads the
                        // operation list from it.
                        newBt();
                        // The shop name is followed by the address in parentheses, for example
                        // "Shop(Road 5)".
                        shopName.setText(recordsBean.getShopName() + "(" + recordsBean.getAddressInfo() + ")");
                        address.setText(recordsBean.getAddressInfo());
                        orderNumValue.setText(recordsBean.getOrderNum());
                        tvOrderTimeValue.setText(recordsBean.getCreateTime());
                    }

                    @Override
                    public void onError(Response<CommonResponse<OrderBean.RecordsBean>> response) {
                        super.onError(response);
                        ToastUtil.showShortToast(response.getException().getMessage());
                    }
                });

    }

    /**
     * Walks the order's supported-operation list in order and compares each entry with the type
     * string of each OrderOperationType. A match gets that operation's label and listener. For
     * example, an entry equal to PAY.getType() gets PAY's text and payListener. Entries that match
     * nothing produce no button. Existing children of mLlOrderDetailBt are never removed, so each
     * call appends another set of buttons.
     */
    private void newBt() {
        List<String> supportOrderOperationList = recordsBean.getSupportOrderOperationList();
        for (int i = 0; i < supportOrderOperationList.size(); i++) {
            // Inflated with no parent. The cast works only if the root of order_detail_bt is an
            // AppCompatButton.
            AppCompatButton orderBt = (AppCompatButton) View.inflate(OrderDetailForMealActivity.this, R.layout.order_detail_bt, null);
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
                // Unrecognised operation: setting the button to null makes the check below skip
                // adding it.
                orderBt = null;
            }
            if (orderBt != null) {
                // the listeners read the order from the button's tag
                orderBt.setTag(recordsBean);
                mLlOrderDetailBt.addView(orderBt);
            }
        }
    }

    /**
     * Opens the bottom pay dialog. Only the onClose callback dismisses it, and the mealResult
     * callback does nothing.
     */
    public void showPayDialog() {
        BottomPayDialog dialog = new BottomPayDialog();
        dialog.setMealInfoResult(new BottomPayDialog.CallBack() {
            @Override
            public void mealResult() {

            }

            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        // With cancelling turned off, back presses and outside touches leave the dialog open, so
        // onClose is the way to close it.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * POSTs an order-action body to Global.ORDER_ACTION with the same token header as the detail
     * request. On success it posts a MsgWrapper with Global.MSG_CODE_1 on the default EventBus and
     * toasts the server's message. This screen does not reload the order itself.
     */
    private void actionOrder(JSONObject jsonObject) {
        OkGo.<CommonResponse<String>>post(Global.ORDER_ACTION)
                .headers("APP_TOKEN", MyApp.getInstance().loginBean != null ? MyApp.getInstance().loginBean.getAPP_TOKEN() : "")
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
     * Shows an iOS-style alert titled "提示" with the buttons "取消" and "确定". The first does nothing.
     * The second sends {"orderNum", "action": operation type, "memberType": 1, "data": {"desc":
     * operation text, "imageUrlList": {}}} through actionOrder.
     */
    private void showDialog(String msg, final OrderOperationType orderOperation, final OrderBean.RecordsBean item) {
        StyledDialog.buildIosAlert("提示", msg, new MyDialogListener() {
            @Override
            public void onFirst() {


            }

            @Override
            public void onSecond() {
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


    private View.OnClickListener reqRefundListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    /**
     * Ignores the tag and opens the pay dialog directly.
     */
    private View.OnClickListener payListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPayDialog();
        }
    };
    /**
     * The completeOrder, deleteOrder, cancelRefundReq, cancelOrderCancelReq and cancelOrder
     * listeners all follow one pattern. Each reads the order from the tag that newBt set, then
     * asks for confirmation with its own message and operation type.
     */
    private View.OnClickListener completeOrderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderBean.RecordsBean item = (OrderBean.RecordsBean) v.getTag();
            showDialog("确定已完成订单吗？", OrderOperationType.COMPLETEORDER, item);
        }
    };

    private View.OnClickListener deleteOrderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            OrderBean.RecordsBean item = (OrderBean.RecordsBean) v.getTag();
            showDialog("确定删除订单吗？", OrderOperationType.DELETEORDER, item);
        }
    };
    /**
     * Ignores the tag and opens CustomServiceActivity.
     */
    private View.OnClickListener commentsOrderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(OrderDetailForMealActivity.this, CustomServiceActivity.class));
        }
    };
    private View.OnClickListener cancelRefundReqListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderBean.RecordsBean item = (OrderBean.RecordsBean) v.getTag();
            showDialog("确定取消退款吗？", OrderOperationType.CANCELREFUNDREQ, item);
        }
    };
    private View.OnClickListener cancelOrderCancelReqListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final OrderBean.RecordsBean item = (OrderBean.RecordsBean) v.getTag();
            showDialog("确定取消申请吗？", OrderOperationType.CANCELORDERCANCELREQ, item);
        }
    };
    private View.OnClickListener cancelOrderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderBean.RecordsBean item = (OrderBean.RecordsBean) v.getTag();
            showDialog("确定取消订单吗？", OrderOperationType.CANCELORDER, item);

        }
    };


    /**
     * Registers how each product row is filled. It writes the SPU name and the total price
     * prefixed with "¥", for example 12.5 shows as "¥12.5".
     */
    private void init() {
        linContent.setAutoHelper(new AutoLinearLayoutCollapsing.AutoHelper<OrderBean.RecordsBean.OrderProductInfoVoListBean>() {
            @Override
            public void bindingData(OrderBean.RecordsBean.OrderProductInfoVoListBean productInfo, View perView) {
                TextView textView_name = perView.findViewById(R.id.name);
                TextView textView_price = perView.findViewById(R.id.price);
                textView_name.setText(productInfo.getSpuName());
                textView_price.setText("¥" + productInfo.getTotalPrice());
            }
        });
    }


    /**
     * Back arrow click, wired through the binding class. It behaves like the system back button.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
