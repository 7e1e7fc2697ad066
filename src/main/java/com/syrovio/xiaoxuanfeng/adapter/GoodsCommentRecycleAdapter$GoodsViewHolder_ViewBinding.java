/*
 * Copies the views of one goods comment row into the fields of a GoodsViewHolder, and later clears
 * them. ButterKnife.bind in the holder's constructor runs this constructor once per holder, which
 * looks up each field's view by id inside the row. unbind drops the holder reference and nulls the
 * same eleven fields, so the holder stops pointing at the row's views. unbind may be called only
 * once per binding.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovio.xiaoxuanfeng.R;

public class GoodsCommentRecycleAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  private GoodsCommentRecycleAdapter.GoodsViewHolder target;

  @UiThread
  public GoodsCommentRecycleAdapter$GoodsViewHolder_ViewBinding(GoodsCommentRecycleAdapter.GoodsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row lacks the id or the view has another type.
    // A layout change therefore fails at the first bind instead of leaving a null field for later.
    target.ivAva = Utils.findRequiredViewAsType(source, R.id.iv_ava, "field 'ivAva'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.ivPic1 = Utils.findRequiredViewAsType(source, R.id.iv_pic1, "field 'ivPic1'", ImageView.class);
    target.ivPic2 = Utils.findRequiredViewAsType(source, R.id.iv_pic2, "field 'ivPic2'", ImageView.class);
    target.linPic = Utils.findRequiredViewAsType(source, R.id.lin_pic, "field 'linPic'", LinearLayout.class);
    target.tvMerchantComDes = Utils.findRequiredViewAsType(source, R.id.tv_merchant_com_des, "field 'tvMerchantComDes'", TextView.class);
    target.tvSmall2 = Utils.findRequiredViewAsType(source, R.id.tv_small2, "field 'tvSmall2'", TextView.class);
    target.tvMoreValue = Utils.findRequiredViewAsType(source, R.id.tv_more_value, "field 'tvMoreValue'", TextView.class);
    target.tvMoreValueDescription = Utils.findRequiredViewAsType(source, R.id.tv_more_value_description, "field 'tvMoreValueDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCommentRecycleAdapter.GoodsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any repeated call stops at the check above.
    this.target = null;

    target.ivAva = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvComment = null;
    target.ivPic1 = null;
    target.ivPic2 = null;
    target.linPic = null;
    target.tvMerchantComDes = null;
    target.tvSmall2 = null;
    target.tvMoreValue = null;
    target.tvMoreValueDescription = null;
  }
}
