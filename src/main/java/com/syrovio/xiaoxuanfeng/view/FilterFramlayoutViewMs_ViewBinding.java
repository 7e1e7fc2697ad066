/*
 * Binds each ButterKnife field of FilterFramlayoutViewMs to the view with the matching id under a
 * root view, and clears those fields in unbind. The field list and the ids must match the
 * @BindView annotations in the view class. A missing id or a wrong view type fails at bind time,
 * naming the field.
 */
package com.syrovio.xiaoxuanfeng.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovio.xiaoxuanfeng.R;

public class FilterFramlayoutViewMs_ViewBinding implements Unbinder {
  private FilterFramlayoutViewMs target;

  @UiThread
  public FilterFramlayoutViewMs_ViewBinding(FilterFramlayoutViewMs target) {
    // Uses the view as its own root, which matches ButterKnife.bind(this) in
    // FilterFramlayoutViewMs.init.
    this(target, target);
  }

  @UiThread
  public FilterFramlayoutViewMs_ViewBinding(FilterFramlayoutViewMs target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not the
    // given class. The quoted text names the field in that error.
    target.tvMaxPriceDes = Utils.findRequiredViewAsType(source, R.id.tv_max_price_des, "field 'tvMaxPriceDes'", TextView.class);
    target.minPrice = Utils.findRequiredViewAsType(source, R.id.min_price, "field 'minPrice'", EditText.class);
    target.editText2 = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'editText2'", EditText.class);
    target.menuContent = Utils.findRequiredViewAsType(source, R.id.menu_content, "field 'menuContent'", LinearLayout.class);
    // The field type is plain View, so the view is looked up without a type check.
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.certain = Utils.findRequiredViewAsType(source, R.id.tv_certain, "field 'certain'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler1, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterFramlayoutViewMs target = this.target;
    // this.target is cleared before the fields, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMaxPriceDes = null;
    target.minPrice = null;
    target.editText2 = null;
    target.menuContent = null;
    target.bottomView = null;
    target.certain = null;
    target.recyclerView = null;
  }
}
