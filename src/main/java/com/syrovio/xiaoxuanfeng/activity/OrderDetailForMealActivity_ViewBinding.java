/*
 * Binds OrderDetailForMealActivity's view fields by looking each one up by id under a root view,
 * and casting it where the field's type needs it. The iv_back view also gets a debouncing click
 * listener that calls the activity's onViewClicked. unbind reverses all of this by nulling every
 * field and detaching that listener. It must be called at most once after construction.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.view.AutoLinearLayoutCollapsing;

public class OrderDetailForMealActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind. That null is what makes a second unbind fail.
   */
  private OrderDetailForMealActivity target;

  /**
   * Holds the iv_back view so that unbind can remove its click listener.
   */
  private View view2131624129;

  @UiThread
  public OrderDetailForMealActivity_ViewBinding(OrderDetailForMealActivity target) {
    // With only an activity given, the window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailForMealActivity_ViewBinding(final OrderDetailForMealActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup. If the id is missing, the description string goes into the thrown error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131624129 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so onViewClicked is not called twice
    // for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStateDes = Utils.findRequiredViewAsType(source, R.id.tv_state_des, "field 'tvStateDes'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state_, "field 'tvState'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    // The dividers are plain Views, so no cast is needed.
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", AutoLinearLayoutCollapsing.class);
    target.lunchboxCost = Utils.findRequiredViewAsType(source, R.id.lunchbox_cost, "field 'lunchboxCost'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvDispatchingCost = Utils.findRequiredViewAsType(source, R.id.tv_dispatching_cost, "field 'tvDispatchingCost'", TextView.class);
    target.tvDiscountDes = Utils.findRequiredViewAsType(source, R.id.tv_discount_des, "field 'tvDiscountDes'", TextView.class);
    target.tvTotalPriceDiscount = Utils.findRequiredViewAsType(source, R.id.tv_total_price_discount, "field 'tvTotalPriceDiscount'", TextView.class);
    target.tvDesDis2 = Utils.findRequiredViewAsType(source, R.id.tv_des_dis2, "field 'tvDesDis2'", TextView.class);
    target.tvRebate = Utils.findRequiredViewAsType(source, R.id.tv_rebate, "field 'tvRebate'", TextView.class);
    target.tvRebateValue = Utils.findRequiredViewAsType(source, R.id.tv_rebate_value, "field 'tvRebateValue'", TextView.class);
    target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.addressDes = Utils.findRequiredViewAsType(source, R.id.address_des, "field 'addressDes'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.tvDispatchingService = Utils.findRequiredViewAsType(source, R.id.tv_dispatching_service, "field 'tvDispatchingService'", TextView.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.orderNumValue = Utils.findRequiredViewAsType(source, R.id.order_num_value, "field 'orderNumValue'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.tvOrderTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_order_time_value, "field 'tvOrderTimeValue'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.mLlOrderDetailBt = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_bt, "field 'mLlOrderDetailBt'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailForMealActivity target = this.target;
    // A second call throws IllegalStateException instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvDelete = null;
    target.toolbar = null;
    target.tvStateDes = null;
    target.tvState = null;
    target.shopName = null;
    target.divider1 = null;
    target.linContent = null;
    target.lunchboxCost = null;
    target.tvDiscount = null;
    target.tvDispatchingCost = null;
    target.tvDiscountDes = null;
    target.tvTotalPriceDiscount = null;
    target.tvDesDis2 = null;
    target.tvRebate = null;
    target.tvRebateValue = null;
    target.divider3 = null;
    target.tvTotalPrice = null;
    target.addressDes = null;
    target.address = null;
    target.tvDispatchingService = null;
    target.tvServiceName = null;
    target.orderNum = null;
    target.orderNumValue = null;
    target.orderTime = null;
    target.tvOrderTimeValue = null;
    target.tvPayWay = null;
    target.mLlOrderDetailBt = null;

    // Detaches the click listener so the view no longer refers to the activity.
    view2131624129.setOnClickListener(null);
    view2131624129 = null;
  }
}
