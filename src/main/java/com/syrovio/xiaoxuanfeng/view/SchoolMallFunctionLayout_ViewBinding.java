/*
 * Connects SchoolMallFunctionLayout's annotated fields and click method to the views in its
 * inflated hierarchy. The constructor looks up each id, casts the view to the field's type and
 * stores it on the target, and the four clickable views also get a listener that forwards to
 * onViewClicked. Those four views are kept in this object so unbind can detach their listeners
 * after clearing every field on the target. unbind may run only once.
 */
package com.syrovio.xiaoxuanfeng.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovio.xiaoxuanfeng.R;

public class SchoolMallFunctionLayout_ViewBinding implements Unbinder {
  private SchoolMallFunctionLayout target;

  /**
   * Held only so unbind can remove the click listeners; the target's own fields are cleared
   * separately.
   */
  private View tvOrderView;
  private View tvSaleAmView;
  private View relSaleView;
  private View relTimeView;

  @UiThread
  public SchoolMallFunctionLayout_ViewBinding(SchoolMallFunctionLayout target) {
    // The layout is itself the root of its inflated children, so it serves as both the target and
    // the view searched for ids.
    this(target, target);
  }

  @UiThread
  public SchoolMallFunctionLayout_ViewBinding(final SchoolMallFunctionLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'onViewClicked'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    tvOrderView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession after one
    // is handled, so a fast double tap flips a price or time toggle only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sale_am, "field 'tvSaleAm' and method 'onViewClicked'");
    target.tvSaleAm = Utils.castView(view, R.id.tv_sale_am, "field 'tvSaleAm'", TextView.class);
    tvSaleAmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are only looked up and cast, with no listener attached.
    target.tvOrderSale = Utils.findRequiredViewAsType(source, R.id.tv_order_sale, "field 'tvOrderSale'", TextView.class);
    target.tvOrderAva = Utils.findRequiredViewAsType(source, R.id.tv_order_ava, "field 'tvOrderAva'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_sale, "field 'relSale' and method 'onViewClicked'");
    target.relSale = Utils.castView(view, R.id.rel_sale, "field 'relSale'", RelativeLayout.class);
    relSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'tvTimeLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_time, "field 'relTime' and method 'onViewClicked'");
    target.relTime = Utils.castView(view, R.id.rel_time, "field 'relTime'", RelativeLayout.class);
    relTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four arrow icons are swapped by the click handlers but are not clickable themselves.
    target.pUp = Utils.findRequiredViewAsType(source, R.id.p_up, "field 'pUp'", ImageView.class);
    target.pDown = Utils.findRequiredViewAsType(source, R.id.p_down, "field 'pDown'", ImageView.class);
    target.tUp = Utils.findRequiredViewAsType(source, R.id.t_up, "field 'tUp'", ImageView.class);
    target.tDown = Utils.findRequiredViewAsType(source, R.id.t_down, "field 'tDown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolMallFunctionLayout target = this.target;
    // A second unbind call fails here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrder = null;
    target.tvSaleAm = null;
    target.tvOrderSale = null;
    target.tvOrderAva = null;
    target.relSale = null;
    target.tvTimeLeft = null;
    target.relTime = null;
    target.pUp = null;
    target.pDown = null;
    target.tUp = null;
    target.tDown = null;

    // Removing each listener drops the anonymous listener that references the target; the view
    // references are then cleared as well.
    tvOrderView.setOnClickListener(null);
    tvOrderView = null;
    tvSaleAmView.setOnClickListener(null);
    tvSaleAmView = null;
    relSaleView.setOnClickListener(null);
    relSaleView = null;
    relTimeView.setOnClickListener(null);
    relTimeView = null;
  }
}
