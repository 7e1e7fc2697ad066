/*
 * Cart bar built in code: a full-size total text, a 48 dp cart icon and a round red badge over the
 * icon. showBadge counts the items in a ShopCertainBean and keeps that count, which updateAmount
 * and toggleView then read, so for a new cart showBadge has to run first. onLayout stores the
 * icon's window position in carLoc on every layout, and it posts onlayoutCallback once. A tap
 * toggles the attached BottomSheetBehavior unless sheetScrolling is set.
 */
package com.syrovio.xiaoxuanfeng.mealstore.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.BottomSheetBehavior;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopCertainBean;

import java.math.BigDecimal;

/**
 * Cart bar: cart icon with a count badge and the cart total. A tap opens or closes the cart sheet.
 */
public class ShopCarView extends FrameLayout {
    /** True while the cart sheet is sliding; taps are ignored then. */
    public boolean sheetScrolling;
    /** Window location of the cart icon, the target of the fly-to-cart animation. */
    public int[] carLoc = new int[2];
    private final ImageView carImage;
    private final TextView badge;
    private final TextView amountView;
    private BottomSheetBehavior<?> behavior;
    private OnlayoutCallback onlayoutCallback;
    private boolean laidOut;
    private int count;

    public ShopCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The density is cut to a whole number, so at 2.75 one dp counts as 2 px and at 1.5 as 1
        // px.
        int dp = (int) getResources().getDisplayMetrics().density;
        amountView = new TextView(context);
        amountView.setTextColor(0xFFFFFFFF);
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        amountView.setGravity(Gravity.CENTER_VERTICAL);
        // A left padding of 76 dp keeps the text clear of the icon, which spans 16 to 64 dp.
        amountView.setPadding(76 * dp, 0, 0, 0);
        addView(amountView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        carImage = new ImageView(context);
        LayoutParams carParams = new LayoutParams(48 * dp, 48 * dp, Gravity.CENTER_VERTICAL);
        carParams.leftMargin = 16 * dp;
        addView(carImage, carParams);
        badge = new TextView(context);
        badge.setTextColor(0xFFFFFFFF);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        GradientDrawable badgeBg = new GradientDrawable();
        badgeBg.setShape(GradientDrawable.OVAL);
        badgeBg.setColor(0xFFE53935);
        badge.setBackground(badgeBg);
        LayoutParams badgeParams = new LayoutParams(18 * dp, 18 * dp);
        // At 52 dp from the left the 18 dp badge overlaps the icon's right edge, which ends at 64
        // dp.
        badgeParams.leftMargin = 52 * dp;
        badgeParams.topMargin = 2 * dp;
        addView(badge, badgeParams);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleView();
            }
        });
        // Starts as an empty cart: count 0, badge hidden, icon unselected and the empty-cart text
        // shown.
        showBadge(null);
        updateAmount(BigDecimal.ZERO, null);
    }

    public void setOnlayoutCallback(OnlayoutCallback onlayoutCallback) {
        this.onlayoutCallback = onlayoutCallback;
    }

    public void setBehavior(BottomSheetBehavior<?> behavior) {
        this.behavior = behavior;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Refreshed on every layout so carLoc follows the icon if the bar moves.
        carImage.getLocationInWindow(carLoc);
        // laidOut is set only when a callback is present, so the callback fires once, on the first
        // layout that finds one set.
        if (!laidOut && onlayoutCallback != null) {
            laidOut = true;
            // Posted, so the callback runs after this layout pass has finished.
            post(new Runnable() {
                @Override
                public void run() {
                    onlayoutCallback.onlayoutCallback();
                }
            });
        }
    }

    /** Shows the number of items in the cart; null means an empty cart. */
    public void showBadge(ShopCertainBean bean) {
        // Reset on every call, so a null bean or value gives 0 and hides the badge.
        count = 0;
        if (bean != null && bean.getValue() != null) {
            if (bean.getValue().getOrderProductInfoVoList() != null) {
                for (ShopCertainBean.ValueBean.OrderProductInfoVoListBeanX product : bean.getValue().getOrderProductInfoVoList()) {
                    count += product.getSkuCount();
                }
            }
            if (bean.getValue().getOrderAcitivityInfoVoList() != null) {
                for (ShopCertainBean.ValueBean.OrderAcitivityInfoVoListBean activity : bean.getValue().getOrderAcitivityInfoVoList()) {
                    // Products and activity items add up: skuCounts 2 and 1 plus a buyCount of 3
                    // give a badge of 6.
                    count += activity.getBuyCount();
                }
            }
        }
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
        carImage.setImageResource(count > 0 ? R.mipmap.buycar_selected : R.mipmap.buycar_unselected);
    }

    /** Shows the cart total; null, or nothing counted by showBadge, means an empty cart. */
    public void updateAmount(BigDecimal amount, ShopCertainBean bean) {
        // amount is read only when bean is set and count is non-zero; then 12.50 shows as "¥12.50"
        // in plain notation.
        amountView.setText(bean == null || count == 0 ? "购物车是空的" : "¥" + amount.toPlainString());
    }

    /** Opens the cart sheet when it holds something, or closes it when open. */
    public void toggleView() {
        // With no behavior attached, or while the sheet is sliding, the tap does nothing.
        if (behavior == null || sheetScrolling) return;
        if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (count > 0) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public interface OnlayoutCallback {
        void onlayoutCallback();
    }
}
