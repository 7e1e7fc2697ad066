/*
 * Shows a filter bar with four choices (default order, sales volume, price and time), painting the
 * chosen label red and the other three grey, then reporting the choice to a FunctionCallback as a
 * FilgerEnum. Price and time each keep a Boolean in their container's view tag that flips on every
 * click, so repeated clicks alternate between descending and ascending and decide which arrow icon
 * is lit. Clicks reach onViewClicked through the ButterKnife binding made in init, and resetState
 * replays a click on default order.
 */
package com.syrovio.xiaoxuanfeng.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovio.xiaoxuanfeng.R;

/**
 * Description :校园商城功能筛选layout
 *
 */

public class SchoolMallFunctionLayout extends LinearLayout {


    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_sale_am)
    TextView tvSaleAm;
    @BindView(R.id.tv_order_sale)
    TextView tvOrderSale;
    @BindView(R.id.tv_order_ava)
    TextView tvOrderAva;
    @BindView(R.id.rel_sale)
    RelativeLayout relSale;
    @BindView(R.id.tv_time_left)
    TextView tvTimeLeft;
    @BindView(R.id.rel_time)
    RelativeLayout relTime;
    @BindView(R.id.p_up)
    ImageView pUp;
    @BindView(R.id.p_down)
    ImageView pDown;
    @BindView(R.id.t_up)
    ImageView tUp;
    @BindView(R.id.t_down)
    ImageView tDown;
    /**
     * colorSelected comes from the red color resource and colorDefault is a fixed grey; each
     * handler paints exactly one of the four labels with the first and the other three with the
     * second.
     */
    private int colorSelected;
    private int colorDefault;

    /**
     * 功能回调
     */
    FunctionCallback functionCallback;


    public SchoolMallFunctionLayout(Context context) {
        super(context);
        init();
    }

    public SchoolMallFunctionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        colorSelected = getResources().getColor(R.color.red);
        colorDefault = Color.parseColor("#666666");
        inflate(getContext(), R.layout.schollmall_filter_layout, this);
        // Binding has to follow inflate, because it looks up the child views by id and throws if
        // any of them is not yet in the hierarchy.
        ButterKnife.bind(this);
        // Both toggles start false, so the first click on price or time reports the descending
        // value and lights the down arrow.
        relSale.setTag(false);
        relTime.setTag(false);
    }

    /**
     * Price and time are clicked through their containers rel_sale and rel_time, not through the
     * labels inside them.
     */
    @OnClick({R.id.tv_order, R.id.rel_time,R.id.tv_sale_am, R.id.rel_sale})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order:
                onOrderClicked();
                break;
            case R.id.rel_time:
                onrelTimeClicked();
                break;
            case R.id.tv_sale_am:
                onSaleAmClicked();
                break;
            case R.id.rel_sale:
                onRelSaleClicked();
                break;
        }
    }

    /**
     * Sets all four arrows to unselected but leaves the price and time tags as they are, so a
     * later price or time click continues its alternation.
     */
    private void onOrderClicked() {
        tvOrder.setTextColor(colorSelected);
        tvSaleAm.setTextColor(colorDefault);
        tvOrderAva.setTextColor(colorDefault);
        tvTimeLeft.setTextColor(colorDefault);

        tUp.setImageDrawable(getResources().getDrawable(R.mipmap.img_unselected_up));
        tDown.setImageDrawable(getResources().getDrawable(R.mipmap.img_unselect_down));
        pUp.setImageResource(R.mipmap.img_unselected_up);
        pDown.setImageDrawable(getResources().getDrawable(R.mipmap.img_unselect_down));
        // setFunctionCallback has to be called before the first click or resetState, since every
        // handler calls the callback directly.
        functionCallback.onFunction(FilgerEnum.ORDER);
    }

    private void onSaleAmClicked() {
        tvOrder.setTextColor(colorDefault);
        tvSaleAm.setTextColor(colorSelected);
        tvOrderAva.setTextColor(colorDefault);
        tvTimeLeft.setTextColor(colorDefault);

        tUp.setImageDrawable(getResources().getDrawable(R.mipmap.img_unselected_up));
        tDown.setImageDrawable(getResources().getDrawable(R.mipmap.img_unselect_down));
        pUp.setImageDrawable(getResources().getDrawable(R.mipmap.img_unselected_up));
        pDown.setImageDrawable(getResources().getDrawable(R.mipmap.img_unselect_down));
        functionCallback.onFunction(FilgerEnum.SALEAM);
    }

    private void onRelSaleClicked() {
        // Example: tag false lights pDown and sends SALEDOWN, then the tag becomes true; the next
        // click lights pUp and sends SALEUP and sets the tag back to false.
        Boolean isUp = (Boolean) relSale.getTag();
        tvOrder.setTextColor(colorDefault);
        tvSaleAm.setTextColor(colorDefault);
        tvOrderAva.setTextColor(colorSelected);
        tvTimeLeft.setTextColor(colorDefault);

        pUp.setImageDrawable(getResources().getDrawable(isUp ? R.mipmap.img_selected_up : R.mipmap.img_unselected_up));
        pDown.setImageDrawable(getResources().getDrawable(isUp ? R.mipmap.img_unselect_down : R.mipmap.img_select_down));
        tUp.setImageDrawable(getResources().getDrawable(R.mipmap.img_unselected_up));
        tDown.setImageDrawable(getResources().getDrawable(R.mipmap.img_unselect_down));
        functionCallback.onFunction(isUp ? FilgerEnum.SALEUP : FilgerEnum.SALEDOWN);
        // The flip comes after reporting, so the tag always holds the direction the next click
        // will report.
        relSale.setTag(!isUp);
    }

    /**
     * Works like onRelSaleClicked but with relTime's tag and the t arrows, and the descending
     * value it sends is TIMEWODN.
     */
    private void onrelTimeClicked() {
        Boolean isUp = (Boolean) relTime.getTag();
        tvOrder.setTextColor(colorDefault);
        tvSaleAm.setTextColor(colorDefault);
        tvOrderAva.setTextColor(colorDefault);
        tvTimeLeft.setTextColor(colorSelected);

        pUp.setImageDrawable(getResources().getDrawable(R.mipmap.img_unselected_up));
        pDown.setImageDrawable(getResources().getDrawable(R.mipmap.img_unselect_down));
        tUp.setImageDrawable(getResources().getDrawable(isUp ? R.mipmap.img_selected_up : R.mipmap.img_unselected_up));
        tDown.setImageDrawable(getResources().getDrawable(isUp ? R.mipmap.img_unselect_down : R.mipmap.img_select_down));
        functionCallback.onFunction(isUp ? FilgerEnum.TIMEUP : FilgerEnum.TIMEWODN);
        relTime.setTag(!isUp);
    }

    /**
     * Repaints the bar through the default-order path, which also fires ORDER through the
     * callback; the price and time tags are not reset.
     */
    public void resetState(){
        onViewClicked(tvOrder);
    }


    public FunctionCallback getFunctionCallback() {
        return functionCallback;
    }

    public void setFunctionCallback(FunctionCallback functionCallback) {
        this.functionCallback = functionCallback;
    }

    /**
     * Receives one FilgerEnum per click, after the labels and arrows have already been repainted.
     */
    public interface FunctionCallback {
        void onFunction(FilgerEnum filgerEnum);
    }

    public enum FilgerEnum {
        ORDER, //默认排序
        SALEAM, //销量
        SALEUP, //价格升
        SALEDOWN,//价格降
        TIMEUP,//时间升
        TIMEWODN,//时间降
    }
}
