/*
 * Binds MallOrderComfirmedActivity's view fields to views from a source hierarchy, and routes
 * clicks on the back icon, the confirm text and the location row to the activity's single onClick.
 * Each lookup throws if its id is missing or if the view has the wrong type, so the layout must
 * contain every bound id. unbind reverses the work: it nulls the fields and detaches the three
 * listeners kept in the view fields. A second unbind throws.
 */
package com.syrovio.xiaoxuanfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.views.AddWidget;
import com.syrovio.xiaoxuanfeng.view.AmountView;

/**
 * 描述: 确认订单
 **/

public class MallOrderComfirmedActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    private MallOrderComfirmedActivity target;

    /**
     * The three clickable views, kept only so unbind can remove their listeners: iv_back,
     * tv_comfired and ll_location, in that order.
     */
    private View view2131624129;
    private View view2131624589;
    private View view2131624573;

    @UiThread
    public MallOrderComfirmedActivity_ViewBinding(MallOrderComfirmedActivity target) {
        // Uses the window's decor view as the source, so the content view must already be set; the
        // activity calls ButterKnife.bind after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MallOrderComfirmedActivity_ViewBinding(final MallOrderComfirmedActivity target, View source) {
        this.target = target;

        View view;
        // The description string becomes part of the exception message when the view is missing.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131624129 = view;
        // Butter Knife's debouncing listener drops clicks that arrive in quick succession, so a
        // fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views that take no click are looked up and cast to their field types in one call.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
        target.colorDivider = Utils.findRequiredViewAsType(source, R.id.color_divider, "field 'colorDivider'", ImageView.class);
        // Divider fields are typed as View, so they are bound without a cast.
        target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
        target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'ivGood'", ImageView.class);
        target.tvDes1 = Utils.findRequiredViewAsType(source, R.id.tv_des1, "field 'tvDes1'", TextView.class);
        target.tvDes2 = Utils.findRequiredViewAsType(source, R.id.tv_des2, "field 'tvDes2'", TextView.class);
        target.tvDes3 = Utils.findRequiredViewAsType(source, R.id.tv_des3, "field 'tvDes3'", TextView.class);
        target.tvDes4 = Utils.findRequiredViewAsType(source, R.id.tv_des4, "field 'tvDes4'", TextView.class);
        target.consContent = Utils.findRequiredViewAsType(source, R.id.cons_content, "field 'consContent'", ConstraintLayout.class);
        target.ammount = Utils.findRequiredViewAsType(source, R.id.ammount, "field 'ammount'", TextView.class);
        target.addwidget = Utils.findRequiredViewAsType(source, R.id.addwidget, "field 'addwidget'", AddWidget.class);
        target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTransfer = Utils.findRequiredViewAsType(source, R.id.tv_transfer, "field 'tvTransfer'", TextView.class);
        target.tvTransferFee = Utils.findRequiredViewAsType(source, R.id.tv_transfer_fee, "field 'tvTransferFee'", TextView.class);
        target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");
        target.aliDes = Utils.findRequiredViewAsType(source, R.id.ali_des, "field 'aliDes'", TextView.class);
        target.wechatDes = Utils.findRequiredViewAsType(source, R.id.wechat_des, "field 'wechatDes'", TextView.class);
        target.guideline1 = Utils.findRequiredViewAsType(source, R.id.guideline_1, "field 'guideline1'", Guideline.class);
        // The confirm text is bound the same way as the back icon, so it also reaches onClick,
        // where the view id picks the create-order branch.
        view = Utils.findRequiredView(source, R.id.tv_comfired, "field 'tvComfired' and method 'onClick'");
        target.tvComfired = Utils.castView(view, R.id.tv_comfired, "field 'tvComfired'", TextView.class);
        view2131624589 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The location row goes to onClick too, which opens the address list for a result.
        view = Utils.findRequiredView(source, R.id.ll_location, "field 'mLlLocation' and method 'onClick'");
        target.mLlLocation = Utils.castView(view, R.id.ll_location, "field 'mLlLocation'", LinearLayout.class);
        view2131624573 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mAmountView = Utils.findRequiredViewAsType(source, R.id.amount_view, "field 'mAmountView'", AmountView.class);
        target.mTvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'mTvTotalFee'", TextView.class);
        target.mTvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'mTvPayment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallOrderComfirmedActivity target = this.target;
        // Guards against a second unbind, which would otherwise dereference the nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so the guard above trips on any repeat call.
        this.target = null;

        // Nulling every field leaves the activity holding no references to views from the released
        // hierarchy.
        target.ivBack = null;
        target.toolbar = null;
        target.tvLocation = null;
        target.tvContact = null;
        target.colorDivider = null;
        target.divider1 = null;
        target.ivGood = null;
        target.tvDes1 = null;
        target.tvDes2 = null;
        target.tvDes3 = null;
        target.tvDes4 = null;
        target.consContent = null;
        target.ammount = null;
        target.addwidget = null;
        target.divider2 = null;
        target.tvPrice = null;
        target.tvTransfer = null;
        target.tvTransferFee = null;
        target.divider3 = null;
        target.aliDes = null;
        target.wechatDes = null;
        target.guideline1 = null;
        target.tvComfired = null;
        target.mLlLocation = null;
        target.mAmountView = null;
        target.mTvTotalFee = null;
        target.mTvPayment = null;

        // Removing the listeners drops the anonymous listeners that capture the activity, so the
        // views no longer keep it reachable.
        view2131624129.setOnClickListener(null);
        view2131624129 = null;
        view2131624589.setOnClickListener(null);
        view2131624589 = null;
        view2131624573.setOnClickListener(null);
        view2131624573 = null;
    }
}
