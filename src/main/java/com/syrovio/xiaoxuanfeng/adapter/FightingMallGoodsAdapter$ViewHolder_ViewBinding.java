/*
 * Binds the FightingMallGoodsAdapter.ViewHolder fields to the views of one list row, and clears
 * them again. The constructor looks up each field's view by id under source and keeps the holder.
 * unbind nulls every field and the kept holder, so it works once per binding, and a second call
 * throws IllegalStateException.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.view.TimerTextview;

public class FightingMallGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FightingMallGoodsAdapter.ViewHolder target;

  @UiThread
  public FightingMallGoodsAdapter$ViewHolder_ViewBinding(FightingMallGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing or
    // the view has another class, so the row layout must hold all nine ids.
    target.ivMall = Utils.findRequiredViewAsType(source, R.id.iv_mall, "field 'ivMall'", ImageView.class);
    target.amountRequire = Utils.findRequiredViewAsType(source, R.id.amount_require, "field 'amountRequire'", TextView.class);
    target.amountCurrent = Utils.findRequiredViewAsType(source, R.id.amount_current, "field 'amountCurrent'", TextView.class);
    target.oriPrice = Utils.findRequiredViewAsType(source, R.id.ori_price, "field 'oriPrice'", TextView.class);
    target.tvToBuy = Utils.findRequiredViewAsType(source, R.id.tv_toBuy, "field 'tvToBuy'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.discountPri, "field 'tvDiscount'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TimerTextview.class);
    // bottomLine is a plain View, so it is looked up without a type check.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FightingMallGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks this binding as used up, which the null check above relies on.
    this.target = null;

    target.ivMall = null;
    target.amountRequire = null;
    target.amountCurrent = null;
    target.oriPrice = null;
    target.tvToBuy = null;
    target.tvDiscount = null;
    target.tvDescription = null;
    target.tvTime = null;
    target.bottomLine = null;
  }
}
