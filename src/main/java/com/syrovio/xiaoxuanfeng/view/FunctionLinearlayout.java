/*
 * A row of five sort tabs. Tapping one calls filterInterface with the tapped view and the arrow
 * state from before the tap. Then colorSwith colors the tapped tab red and the other four grey.
 * The tv_order_ava tab flips arrowIndicator between 0 and 1 and swaps the two arrow images. Any
 * other tab sets both arrows to unselected and resets the indicator to 0. resetState replays a tap
 * on tvOrder.
 */
package com.syrovio.xiaoxuanfeng.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovio.xiaoxuanfeng.R;

import java.util.ArrayList;
import java.util.List;

public class FunctionLinearlayout extends LinearLayout {
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_order_sale)
    TextView tvOrderSale;
    @BindView(R.id.tv_order_ava)
    TextView tvOrderAva;
    @BindView(R.id.tv_order_querry)
    TextView tvOrderQuerry;
    @BindView(R.id.avg_top)
    ImageView avgTop;
    @BindView(R.id.avg_bottom)
    ImageView avgBottom;
    int colorSelected;
    int colorDefault;
    /**
     * Filled in init, in layout order. colorSwith picks the tab to highlight by comparing view
     * ids.
     */
    List<TextView> viewList = new ArrayList<>();
    /**
     * Public and optional. Taps still recolor the tabs when it is null.
     */
    public FilterInterface filterInterface;
    int arrowIndicator = 0;//排序箭头状态，0或1

    public FunctionLinearlayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        //inflate函数中的this表示把view加到当前环境中去了
        colorSelected = getResources().getColor(R.color.red);
        colorDefault = Color.parseColor("#666666");
        View view = inflate(getContext(), R.layout.function_temp_layout, this);
        // inflate with this as root returns this, so this binds the fields and @OnClick handlers
        // onto this view.
        ButterKnife.bind(view);
        //预加控件
        viewList.add(tvOrder);
        viewList.add(tvValue);
        viewList.add(tvOrderSale);
        viewList.add(tvOrderAva);
        viewList.add(tvOrderQuerry);
    }

    public FunctionLinearlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    @OnClick({R.id.tv_order, R.id.tv_value, R.id.tv_order_sale, R.id.tv_order_ava, R.id.tv_order_querry})
    public void onViewClicked(View view) {
        if (filterInterface != null) {
            // The listener gets the indicator before colorSwith changes it. For example, the first
            // tap on tv_order_ava reports 0 and leaves it at 1, and the next tap reports 1 and
            // leaves it at 0.
            filterInterface.onFilter(view, arrowIndicator);
        }
        // Each of the five ids leads to the same colorSwith call.
        switch (view.getId()) {
            case R.id.tv_value:
                colorSwith(view.getId());
                break;
            case R.id.tv_order:
                colorSwith(view.getId());
                break;
            case R.id.tv_order_sale:
                colorSwith(view.getId());
                break;
            case R.id.tv_order_ava:
                colorSwith(view.getId());
                break;
            case R.id.tv_order_querry:
                colorSwith(view.getId());
                break;
        }
    }

    private void colorSwith(int id) {
        for (TextView tab : viewList) {
            if (tab.getId() == id) {
                tab.setTextColor(colorSelected);
            } else {
                tab.setTextColor(colorDefault);
            }
        }
        // From 0, the up arrow shows unselected and the down arrow selected, and the indicator
        // becomes 1. From 1, the up arrow shows selected and the down arrow unselected, and the
        // indicator goes back to 0.
        if (id == R.id.tv_order_ava) {
            if (arrowIndicator == 0) {
                avgTop.setImageDrawable(getResources().getDrawable(R.mipmap.img_unselected_up));
                avgBottom.setImageDrawable(getResources().getDrawable(R.mipmap.img_select_down));
                arrowIndicator++;
            } else if (arrowIndicator == 1) {
                avgTop.setImageDrawable(getResources().getDrawable(R.mipmap.img_selected_up));
                avgBottom.setImageDrawable(getResources().getDrawable(R.mipmap.img_unselect_down));
                arrowIndicator = 0;
            }
        } else {
            // Leaving the rating tab clears both arrows, so the next rating tap starts from state
            // 0 again.
            avgTop.setImageDrawable(getResources().getDrawable(R.mipmap.img_unselected_up));
            avgBottom.setImageDrawable(getResources().getDrawable(R.mipmap.img_unselect_down));
            arrowIndicator = 0;
        }
    }

    public void resetState() {
        // Goes through onViewClicked, so an attached listener also receives a tv_order tap.
        onViewClicked(tvOrder);
    }

    public void setFilterInterface(FilterInterface filterInterface) {
        this.filterInterface = filterInterface;
    }

    public interface FilterInterface {
        void onFilter(View view, int indicator);
    }
}
