/*
 * A row of four sort options: two text tabs and two RelativeLayout areas. A tap first passes the
 * tapped view and arrowIndicator to filterInterface, if one is set. Then the matching text turns
 * red and the other three grey. For the rel_ave and rel_time areas, the text colored is tvOrderAva
 * or tvTime.
 */
package com.syrovio.xiaoxuanfeng.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovio.xiaoxuanfeng.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchFilterView extends LinearLayout {
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_order_sale)
    TextView tvOrderSale;
    @BindView(R.id.tv_order_ava)
    TextView tvOrderAva;
    @BindView(R.id.tv_time)
    TextView tvTime;
    int colorSelected;
    int colorDefault;
    /**
     * Filled in init with the four clickable views, the two RelativeLayouts standing in for their
     * texts.
     */
    List<View> viewList = new ArrayList<>();
    public FilterInterface filterInterface;
    @BindView(R.id.rel_ave)
    RelativeLayout relAve;
    @BindView(R.id.rel_time)
    RelativeLayout relTime;
    /**
     * Not assigned anywhere in this class, so it keeps its default value 0 unless code in the
     * package sets it.
     */
    int arrowIndicator;

    public GoodsSearchFilterView(Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.googs_search_filter_layout, this);
        // inflate with this as root returns this, so the fields and the @OnClick method bind onto
        // this view.
        ButterKnife.bind(view);
        //预加控件
        viewList.add(tvOrder);
        viewList.add(tvOrderSale);
        viewList.add(relAve);
        viewList.add(relTime);
        // Set after binding. They are only read when a tap recolors the texts.
        colorSelected = getResources().getColor(R.color.red);
        colorDefault = Color.parseColor("#666666");
    }


    public GoodsSearchFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    @OnClick({R.id.tv_order, R.id.tv_order_sale, R.id.rel_ave, R.id.rel_time})
    public void onViewClicked(View view) {
        if (filterInterface != null) {
            // The listener is told before the colors change, and receives the clicked container
            // rather than its text for the two RelativeLayout options.
            filterInterface.onFilter(view, arrowIndicator);
        }
        // Each case colors one of the four texts red and sets the other three to the default grey,
        // so exactly one looks selected after any tap.
        switch (view.getId()) {
            case R.id.tv_order:
                setColored(tvOrder);
                colorDefault(tvOrderAva);
                colorDefault(tvOrderSale);
                colorDefault(tvTime);
                break;
            case R.id.tv_order_sale:
                setColored(tvOrderSale);
                colorDefault(tvOrder);
                colorDefault(tvOrderAva);
                colorDefault(tvTime);
                break;
            // A tap on the rating area highlights the text inside it, tvOrderAva.
            case R.id.rel_ave:
                setColored(tvOrderAva);
                colorDefault(tvOrder);
                colorDefault(tvOrderSale);
                colorDefault(tvTime);
                break;
            case R.id.rel_time:
                setColored(tvTime);
                colorDefault(tvOrder);
                colorDefault(tvOrderSale);
                colorDefault(tvOrderAva);
                break;
        }
    }

    public void setColored(TextView v) {
        v.setTextColor(colorSelected);
    }

    public void colorDefault(TextView v) {
        v.setTextColor(colorDefault);
    }

    public void setFilterInterface(FilterInterface filterInterface) {
        this.filterInterface = filterInterface;
    }

    public interface FilterInterface {
        void onFilter(View v, int arrow);
    }
}
