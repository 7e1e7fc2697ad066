/*
 * Shows several product properties as sections, each made of a header and its values, and keeps
 * one value checked per property. The checked flag lives on each MySection. The map given to
 * setData groups the sections by property name, so a tap can clear the other values of the same
 * property. After each tap, the adapter collects every checked section across all properties and
 * sends them to SelectCallback together.
 */
package com.syrovio.xiaoxuanfeng.mealstore.adapters;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.bean.MySection;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopDetailResult;
import com.syrovio.xiaoxuanfeng.mealstore.bean.SkuCompareBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategorySectionAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {
    public SelectCallback selectCallback;

    public CategorySectionAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);

    }

    /**
     * Maps a property name to the sections of that property. It must hold every property shown,
     * since each tap looks up its group here.
     */
    HashMap<String, ArrayList> hashMap;

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {

        // Header rows show only the section's header text.
        helper.setText(R.id.category1, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {

        ShopDetailResult.ValueBean.ListBean.PropertyValueListBean.ValueListBean valueListBean = item.t;
        TextView textView = helper.getView(R.id.tv_price);

//        选中状态可选
        textView.setBackgroundColor(item.isChecked() ? Color.parseColor("#FFD2CF") : Color.parseColor("#F3F3F3"));
        textView.setOnClickListener(new Viewclik(item));
        textView.setText(valueListBean.getValue());
    }

    /**
     * setData must come before any tap, because the click handler reads this map.
     */
    public void setData(List<MySection> list, HashMap<String, ArrayList> hashMap) {
        setNewData(list);
        this.hashMap = hashMap;
    }

    public class Viewclik implements View.OnClickListener {


        MySection item;

        public Viewclik(MySection item) {

            this.item = item;
        }

        @Override
        public void onClick(View v) {

            ArrayList<MySection> mySections = hashMap.get(item.getPropertyName());
            // Uses an identity comparison: only the tapped section becomes checked, and its
            // siblings in the same property are cleared. Sections of other properties keep their
            // state.
            for (MySection ms : mySections) {
                if (ms == item)
                    ms.setChecked(true);
                else
                    ms.setChecked(false);
            }


            notifyDataSetChanged();
            if (selectCallback != null) {
                ArrayList<SkuCompareBean> skusList = new ArrayList<>();
                // Scans the whole data list, so the callback gets one value for each property that
                // has a checked section, in list order. For example, with M checked under size and
                // hot under spice, a tap on L yields size:L and spice:hot.
                for (MySection section : getData()) {
                    if (section.isChecked())
                        skusList.add(new SkuCompareBean(section.getPropertyName(), section.t.getValue()));
                }
                selectCallback.selectCallback(skusList);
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

        void selectCallback(ArrayList<SkuCompareBean> skuCompareBeansList);
    }

}
