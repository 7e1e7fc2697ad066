/*
 * Shows the values of one product property as tappable chips and keeps exactly one of them
 * highlighted. A tap stores the tapped value's index as the selection and redraws every row. It
 * then reports the property name and the chosen value through SelectCallback. Lists should be
 * loaded with setData, so that the property name sent in the callback belongs to the values shown.
 */
package com.syrovio.xiaoxuanfeng.mealstore.adapters;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopDetailResult;
import com.syrovio.xiaoxuanfeng.mealstore.bean.SkuCompareBean;

import java.util.List;

/**
 * Single-choice list of the values of one property; selection is the adapter position drawn as
 * selected.
 */
public class CategoryAdapter extends BaseQuickAdapter<ShopDetailResult.ValueBean.ListBean.PropertyValueListBean.ValueListBean, BaseViewHolder> {
    /**
     * Optional. When it is null, taps still move the highlight but report nothing.
     */
    public SelectCallback selectCallback;

    public CategoryAdapter(@Nullable List<ShopDetailResult.ValueBean.ListBean.PropertyValueListBean.ValueListBean> data) {
        super(R.layout.filter_item_layout_base, data);

    }

    /**
     * Index of the highlighted value in the current list. A value of 0 means the first value
     * starts out selected.
     */
    int selection = 0;
    List<ShopDetailResult.ValueBean.ListBean.PropertyValueListBean.ValueListBean> list;
    String propertyName;

    @Override
    protected void convert(BaseViewHolder helper, ShopDetailResult.ValueBean.ListBean.PropertyValueListBean.ValueListBean item) {
        TextView textView = helper.getView(R.id.tv_price);

        textView.setText(item.getValue());


//        选中状态可选
        if (helper.getAdapterPosition() == selection) {

            // Pink marks the selected value and grey marks the rest. Both branches set a colour,
            // so a recycled view never keeps an old highlight.
            textView.setBackgroundColor(Color.parseColor("#FFD2CF"));
        } else {
            textView.setBackgroundColor(Color.parseColor("#F3F3F3"));
        }
        textView.setOnClickListener(new Viewclik(item));


    }

    /**
     * Replaces the values and the property they belong to, then moves the selection back to the
     * first value.
     */
    public void setData(List<ShopDetailResult.ValueBean.ListBean.PropertyValueListBean.ValueListBean> list, String propertyName) {
        this.propertyName = propertyName;
        this.list = list;
        setNewData(list);
        selection = 0;
    }

    public class Viewclik implements View.OnClickListener {

        ShopDetailResult.ValueBean.ListBean.PropertyValueListBean.ValueListBean item;

        public Viewclik(ShopDetailResult.ValueBean.ListBean.PropertyValueListBean.ValueListBean item) {

            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // indexOf finds the first entry equal to the tapped item. The full redraw then moves
            // the highlight from the old row to the new one.
            selection = getData().indexOf(item);

            notifyDataSetChanged();
            if (selectCallback != null) {
                selectCallback.selectCallback(new SkuCompareBean(propertyName, item.getValue()));
            }

        }
    }

    public SelectCallback getSelectCallback() {
        return selectCallback;
    }

    public void setSelectCallback(SelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    public interface SelectCallback {

        void selectCallback(SkuCompareBean skuCompareBean);
    }
}
