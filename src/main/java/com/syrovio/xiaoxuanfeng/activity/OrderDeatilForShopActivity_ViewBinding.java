/*
 * Connects OrderDeatilForShopActivity to its inflated layout. The constructor looks up each id
 * under a source view, checks its type, and writes it straight into the activity's package-visible
 * fields. It then gives the back image a debounced click listener that calls onViewClicked. unbind
 * undoes all of this by clearing every field and the listener, and it can run only once; a second
 * call throws IllegalStateException.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovio.xiaoxuanfeng.R;

public class OrderDeatilForShopActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null also serves as the already-unbound
   * flag.
   */
  private OrderDeatilForShopActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back image.
   */
  private View ivBackView;

  @UiThread
  public OrderDeatilForShopActivity_ViewBinding(OrderDeatilForShopActivity target) {
    // Uses the window's decor view as the search root, so it must be called after setContentView
    // has set the layout; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDeatilForShopActivity_ViewBinding(final OrderDeatilForShopActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the exception thrown when the id is not
    // found under source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // Checks the view against ImageView and fails, naming that field, if the view has another
    // type.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener makes a quick double tap call onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each findRequiredViewAsType combines the lookup and the type check above; any missing id or
    // wrong type stops binding with an exception.
    target.mLlOrderDetailBt = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_bt, "field 'mLlOrderDetailBt'", LinearLayout.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvStateDes = Utils.findRequiredViewAsType(source, R.id.tv_state_des, "field 'mTvStateDes'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state_, "field 'mTvState'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mDescriptionMerchant = Utils.findRequiredViewAsType(source, R.id.description_merchant, "field 'mDescriptionMerchant'", TextView.class);
    target.mStyle = Utils.findRequiredViewAsType(source, R.id.style, "field 'mStyle'", TextView.class);
    target.mTvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'mTvColor'", TextView.class);
    target.mTvShopPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_price, "field 'mTvShopPrice'", TextView.class);
    target.mTvShopNumber = Utils.findRequiredViewAsType(source, R.id.tv_shop_number, "field 'mTvShopNumber'", TextView.class);
    // Dividers are typed as plain View, so no cast is needed.
    target.mDivider0 = Utils.findRequiredView(source, R.id.divider_0, "field 'mDivider0'");
    target.mLinContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'mLinContent'", ConstraintLayout.class);
    target.mLunchboxCost = Utils.findRequiredViewAsType(source, R.id.lunchbox_cost, "field 'mLunchboxCost'", TextView.class);
    target.mTvConst = Utils.findRequiredViewAsType(source, R.id.tv_const, "field 'mTvConst'", TextView.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscount'", TextView.class);
    target.mTvDispatchingCost = Utils.findRequiredViewAsType(source, R.id.tv_dispatching_cost, "field 'mTvDispatchingCost'", TextView.class);
    target.mDivider2 = Utils.findRequiredView(source, R.id.divider2, "field 'mDivider2'");
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvDiscountsPrice = Utils.findRequiredViewAsType(source, R.id.tv_discounts_price, "field 'mTvDiscountsPrice'", TextView.class);
    target.mAddressDes = Utils.findRequiredViewAsType(source, R.id.address_des, "field 'mAddressDes'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mTvDispatchingService = Utils.findRequiredViewAsType(source, R.id.tv_dispatching_service, "field 'mTvDispatchingService'", TextView.class);
    target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
    target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'mOrderNum'", TextView.class);
    target.mOrderNumValue = Utils.findRequiredViewAsType(source, R.id.order_num_value, "field 'mOrderNumValue'", TextView.class);
    target.mOrderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'mOrderTime'", TextView.class);
    target.mTvOrderTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_order_time_value, "field 'mTvOrderTimeValue'", TextView.class);
    target.mTvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'mTvPayWay'", TextView.class);
    target.mTvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'mTvSendTime'", TextView.class);
    target.mTvBuyTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'mTvBuyTime'", TextView.class);
    target.mBuyTimeValue = Utils.findRequiredViewAsType(source, R.id.buy_time_value, "field 'mBuyTimeValue'", TextView.class);
    target.mNest = Utils.findRequiredViewAsType(source, R.id.nest, "field 'mNest'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDeatilForShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before resetting the fields makes any second call throw at the check above.
    this.target = null;

    // Nulling each view field drops the activity's references to its views, mirroring the
    // constructor's assignments one for one.
    target.ivBack = null;
    target.mLlOrderDetailBt = null;
    target.mTvDelete = null;
    target.mToolbar = null;
    target.mTvStateDes = null;
    target.mTvState = null;
    target.mIvImg = null;
    target.mDescriptionMerchant = null;
    target.mStyle = null;
    target.mTvColor = null;
    target.mTvShopPrice = null;
    target.mTvShopNumber = null;
    target.mDivider0 = null;
    target.mLinContent = null;
    target.mLunchboxCost = null;
    target.mTvConst = null;
    target.mTvDiscount = null;
    target.mTvDispatchingCost = null;
    target.mDivider2 = null;
    target.mTvTotalPrice = null;
    target.mTvDiscountsPrice = null;
    target.mAddressDes = null;
    target.mAddress = null;
    target.mTvDispatchingService = null;
    target.mTvServiceName = null;
    target.mOrderNum = null;
    target.mOrderNumValue = null;
    target.mOrderTime = null;
    target.mTvOrderTimeValue = null;
    target.mTvPayWay = null;
    target.mTvSendTime = null;
    target.mTvBuyTime = null;
    target.mBuyTimeValue = null;
    target.mNest = null;

    // Removing the listener also drops the reference to the activity that the back image held
    // through the anonymous listener.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
