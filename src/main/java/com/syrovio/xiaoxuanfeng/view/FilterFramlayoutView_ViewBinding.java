/*
 * Binds each ButterKnife field of FilterFramlayoutView, including the clear button, to its view by
 * id under a root view, and nulls them again in unbind. Each assignment must match a @BindView on
 * the view class. A missing id or a type mismatch fails when binding.
 */
package com.syrovio.xiaoxuanfeng.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovio.xiaoxuanfeng.R;

public class FilterFramlayoutView_ViewBinding implements Unbinder {
  private FilterFramlayoutView target;

  @UiThread
  public FilterFramlayoutView_ViewBinding(FilterFramlayoutView target) {
    // The view acts as its own root, as in ButterKnife.bind(this) inside
    // FilterFramlayoutView.init.
    this(target, target);
  }

  @UiThread
  public FilterFramlayoutView_ViewBinding(FilterFramlayoutView target, View source) {
    this.target = target;

    target.tvMaxPriceDes = Utils.findRequiredViewAsType(source, R.id.tv_max_price_des, "field 'tvMaxPriceDes'", TextView.class);
    target.minPrice = Utils.findRequiredViewAsType(source, R.id.min_price, "field 'minPrice'", EditText.class);
    target.editText2 = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'editText2'", EditText.class);
    target.menuContent = Utils.findRequiredViewAsType(source, R.id.menu_content, "field 'menuContent'", LinearLayout.class);
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    // certain is declared as a plain View in FilterFramlayoutView, so no type check is made. The
    // Ms variant binds the same id as a TextView.
    target.certain = Utils.findRequiredView(source, R.id.tv_certain, "field 'certain'");
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterFramlayoutView target = this.target;
    // Clearing this.target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMaxPriceDes = null;
    target.minPrice = null;
    target.editText2 = null;
    target.menuContent = null;
    target.bottomView = null;
    target.certain = null;
    target.tvClear = null;
  }
}
