/*
 * Shows a list of orders and turns each order's supported operations into a row of buttons.
 * convert fills a row's shop picture and texts, then rebuilds its buttons through newTextView,
 * which tags each button with its order and attaches one of the shared click listeners. Five of
 * the eight listeners ask for confirmation in showDialog, which builds a JSON action request and
 * hands it to actionOrder. actionOrder posts the request to the server, then announces success on
 * the EventBus and toasts the reply; the pay button instead forwards to the adapter's item-child
 * click listener.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.activity.CustomServiceActivity;
import com.syrovio.xiaoxuanfeng.base.Global;
import com.syrovio.xiaoxuanfeng.base.MyApp;
import com.syrovio.xiaoxuanfeng.base.OrderOperationType;
import com.syrovio.xiaoxuanfeng.bean.OrderBean;
import com.syrovio.xiaoxuanfeng.utils.MsgWrapper;
import com.syrovio.xiaoxuanfeng.utils.ToastUtil;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonCallback;
import com.syrovio.xiaoxuanfeng.mealstore.utils.okgo.CommonResponse;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeOrderListAdapter extends BaseQuickAdapter<OrderBean.RecordsBean,BaseViewHolder> {
    public HomeOrderListAdapter(@Nullable List<OrderBean.RecordsBean> data) {
        super(R.layout.main_order_list_item_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.RecordsBean item) {
        LinearLayout linearLayout = helper.getView(R.id.ll_order_bt);
        // Rows are recycled, so buttons left from the order this row showed before are removed
        // first; without this, buttons from both orders would pile up.
        linearLayout.removeAllViews();
        List<String> orderOperationList = item.getSupportOrderOperationList();
        // Buttons follow the order of the supported operation list. A type newTextView does not
        // know yields null and gets no button, so a list holding a cancel type and an unknown type
        // shows one button.
        for (int i=0;i<orderOperationList.size();i++){
            View childView = newTextView(orderOperationList.get(i),item);
            if (childView!=null){
                linearLayout.addView(childView);
            }
        }

        ImageView iv_order_default = helper.getView(R.id.iv_order_default);
        // Glide loads the shop picture into the row's image view, center-cropped to fill it.
        Glide.with(mContext)
                .load(item.getShopPic())
                .centerCrop()
                .into(iv_order_default);
        // The title joins shop name and address as "name(address)": shop "A" at "B" shows "A(B)".
        // Time and total price get fixed prefixes, and the total fee is concatenated as it comes.
        helper.setText(R.id.tv_order_name,item.getShopName()+"("+item.getAddressInfo()+")")
                .setText(R.id.tv_order_status_tag,item.getStatus_tag())
                .setText(R.id.tv_order_time,"下单时间："+item.getCreateTime())
                .setText(R.id.tv_total_price,"总价："+item.getTotalFee())
                .setText(R.id.order_categery,item.getOrderTypeName());
    }

    // Builds one operation button for the order, or null if the operation is unknown
    private View newTextView(String orderOperation,OrderBean.RecordsBean recordsBean){
        // Each button is inflated from its own layout with no parent, so convert can add it to the
        // row's container.
        View view =View.inflate(mContext,R.layout.order_bt,null);
        TextView operationButton =  view.findViewById(R.id.tv_order_bt);
        // The order record rides on the button as its tag. The confirming listeners and the pay
        // listener read it back from the clicked view, so one listener instance serves every row.
        operationButton.setTag(recordsBean);
        // The type string is matched against OrderOperationType values in a fixed chain; the first
        // match sets the button label and its shared listener.
        if (orderOperation.equals(OrderOperationType.CANCELORDER.getType())){
            operationButton.setText(OrderOperationType.CANCELORDER.getText());
            operationButton.setOnClickListener(cancelOrderListener);
        } else if (orderOperation.equals(OrderOperationType.CANCELORDERCANCELREQ.getType())){
            operationButton.setText(OrderOperationType.CANCELORDERCANCELREQ.getText());
            operationButton.setOnClickListener(cancelOrderCancelReqListener);
        }else if (orderOperation.equals(OrderOperationType.CANCELREFUNDREQ.getType())){
            operationButton.setText(OrderOperationType.CANCELREFUNDREQ.getText());
            operationButton.setOnClickListener(cancelRefundReqListener);
        }
        else  if(orderOperation.equals(OrderOperationType.COMMENTSORDER.getType())){
            operationButton.setText(OrderOperationType.COMMENTSORDER.getText());
            operationButton.setOnClickListener(commentsOrderListener);
        } else if (orderOperation.equals(OrderOperationType.DELETEORDER.getType())){
            operationButton.setText(OrderOperationType.DELETEORDER.getText());
            operationButton.setOnClickListener(deleteOrderListener);
        } else if (orderOperation.equals(OrderOperationType.COMPLETEORDER.getType())){
            operationButton.setText(OrderOperationType.COMPLETEORDER.getText());
            operationButton.setOnClickListener(completeOrderListener);
        }else if (orderOperation.equals(OrderOperationType.PAY.getType())){
            operationButton.setText(OrderOperationType.PAY.getText());
            operationButton.setOnClickListener(payListener);
        }else if (orderOperation.equals(OrderOperationType.REQREFUND.getType())){
            operationButton.setText(OrderOperationType.REQREFUND.getText());
            operationButton.setOnClickListener(reqRefundListener);
        }else {
            // Unknown type: the inflated view is discarded, and null tells convert to skip it.
            return null;
        }
        return view;
    }

    /**
     * Listeners are fields shared by all buttons of one kind; they keep no row state, only what
     * the clicked view's tag holds.
     */
    private View.OnClickListener cancelOrderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderBean.RecordsBean item = (OrderBean.RecordsBean)v.getTag();
            showDialog("确定取消订单吗？",OrderOperationType.CANCELORDER,item);
        }
    };

    private View.OnClickListener cancelOrderCancelReqListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderBean.RecordsBean item = (OrderBean.RecordsBean)v.getTag();
            showDialog("确定取消申请吗？",OrderOperationType.CANCELORDERCANCELREQ,item);
        }
    };

    private View.OnClickListener cancelRefundReqListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderBean.RecordsBean item = (OrderBean.RecordsBean)v.getTag();
            showDialog("确定取消退款吗？",OrderOperationType.CANCELREFUNDREQ,item);
        }
    };

    private View.OnClickListener commentsOrderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens CustomServiceActivity without passing any order data; the tag is not read.
            mContext.startActivity(new Intent(mContext,CustomServiceActivity.class));
        }
    };

    private View.OnClickListener deleteOrderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderBean.RecordsBean item = (OrderBean.RecordsBean)v.getTag();
            showDialog("确定删除订单吗？",OrderOperationType.DELETEORDER,item);
        }
    };

    private View.OnClickListener completeOrderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderBean.RecordsBean item = (OrderBean.RecordsBean)v.getTag();
            showDialog("确定已完成订单吗？",OrderOperationType.COMPLETEORDER,item);
        }
    };

    private View.OnClickListener payListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Delegates with the button and its order's position; an item-child listener must be
            // registered or this throws.
            getOnItemChildClickListener().onItemChildClick(HomeOrderListAdapter.this,v,getData().indexOf(v.getTag()));
        }
    };

    private View.OnClickListener reqRefundListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    private void actionOrder(JSONObject jsonObject){
        // The APP_TOKEN header falls back to an empty string when no login is stored, so the
        // request is still sent, just without a token.
        OkGo.<CommonResponse<String>>post(Global.ORDER_ACTION).headers("APP_TOKEN",MyApp.getInstance().loginBean!=null?MyApp.getInstance().loginBean.getAPP_TOKEN():"")
                .upJson(jsonObject)
                .execute(new CommonCallback<CommonResponse<String>>() {

                    @Override
                    public void onSuccess(Response<CommonResponse<String>> response) {
                        // Broadcasts MSG_CODE_1 with no payload, so subscribers elsewhere learn
                        // that an order action succeeded.
                        EventBus.getDefault().post(new MsgWrapper(Global.MSG_CODE_1,null));
                        ToastUtil.showShortToast(response.body().message);
                    }

                    @Override
                    public void onError(Response<CommonResponse<String>> response) {
                        // Runs the base callback's error handling first, then toasts the
                        // exception's message.
                        super.onError(response);
                        ToastUtil.showShortToast(response.getException().getMessage());
                    }
                });
    }

    /**
     * Builds a two-button alert that shows msg. The first button only dismisses it; the second
     * sends the action for the order captured here.
     */
    private void showDialog( String msg ,OrderOperationType orderOperation ,OrderBean.RecordsBean item){
        StyledDialog.buildIosAlert("提示", msg, new MyDialogListener() {
            @Override
            public void onFirst() {

            }

            @Override
            public void onSecond() {
                // Request body, e.g. for a delete: {"orderNum": the order's number, "action":
                // DELETEORDER's type, "memberType": 1, "data": {"desc": DELETEORDER's text,
                // "imageUrlList": {}}}.
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("orderNum",item.getOrderNum());
                    jsonObject.put("action",orderOperation.getType());
                    jsonObject.put("memberType",1);
                    JSONObject data = new JSONObject();
                    data.put("desc",orderOperation.getText());
                    data.put("imageUrlList",new JSONObject());
                    jsonObject.put("data",data);
                } catch (JSONException e) {
                    // A failed put is only printed, and actionOrder still runs with the fields set
                    // so far.
                    e.printStackTrace();
                }
                actionOrder(jsonObject);
            }
        }).setBtnText("取消", "确定").show();
    }
}
