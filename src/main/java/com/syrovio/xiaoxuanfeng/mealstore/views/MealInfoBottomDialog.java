/*
 * Shows a bottom sheet where the user picks one value for each property of a meal, finds the SKU
 * whose property values match those picks, and shows that SKU's code, prices, picked values and
 * image. bindView builds the views and an empty section adapter, then calls onInflate on the
 * callback. setBean needs bindView to have run first, because it fills that adapter. setBean and
 * each later selection change in the adapter both run getSku and then updateUI, which keeps the
 * shared skuResult current. The close button resets the add widget and calls onClose. The confirm
 * button passes the meal and the matched SKU to mealResult.
 */
package com.syrovio.xiaoxuanfeng.mealstore.views;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.mealstore.adapters.CategorySectionAdapter;
import com.syrovio.xiaoxuanfeng.mealstore.bean.MySection;
import com.syrovio.xiaoxuanfeng.mealstore.bean.ShopDetailResult;
import com.syrovio.xiaoxuanfeng.mealstore.bean.SkuCompareBean;
import com.syrovio.xiaoxuanfeng.view.GridItemDecoration;
import com.syrovio.xiaoxuanfeng.mealstore.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;

/**
 * 套餐详情
 */

public class MealInfoBottomDialog extends BaseBottomDialog implements View.OnClickListener{
    /**
     * Grid of property headers and value cells, fed by categorySectionAdapter.
     */
    private RecyclerView recyclerView1;
    List<ShopDetailResult.ValueBean.ListBean.PropertyValueListBean> reList;
    ShopDetailResult.ValueBean.ListBean meal;
    TextView currentPrice, origintPrice, tvName,tvHasPick;
    ImageView img;
    CategorySectionAdapter categorySectionAdapter;
    /**
     * Set only by setBean; the close button calls resetCacheClick on it.
     */
    AddWidget addWidget;
    SkuCompareBean skuCompareBean1, skuCompareBean2;

    @Override
    public int getLayoutRes() {
        return R.layout.bottom_layout_meal_more;
    }

    @Override
    public void bindView(View v) {
        v.findViewById(R.id.iv_clode).setOnClickListener(this);
        v.findViewById(R.id.tv_certain).setOnClickListener(this);
        recyclerView1 = v.findViewById(R.id.recycler1);
        currentPrice = v.findViewById(R.id.tv_current_price);
        origintPrice = v.findViewById(R.id.tv_original_price);
        tvName = v.findViewById(R.id.tv_name);
        tvHasPick = v.findViewById(R.id.tv_haspick);
        img = v.findViewById(R.id.iv_img);
        // Zero spacing in both directions, so only the decoration colour separates the cells.
        recyclerView1.addItemDecoration(new GridItemDecoration(new GridItemDecoration.Builder(getContext())
                .color(R.color.white_f3).isExistHead(false)
                .verSize(ViewUtils.dip2px(getContext(), 0)).horSize(ViewUtils.dip2px(getContext(), 0))));
        // Three cells per row; vertical scrolling is turned off in the layout manager, so the grid
        // does not scroll by itself.
        recyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Created with no data; setBean supplies the sections and the per-property groups later.
        categorySectionAdapter = new CategorySectionAdapter(R.layout.filter_item_layout_base,
                R.layout.head_item_layout, null);
        recyclerView1.setAdapter(categorySectionAdapter);
        // Tells the owner that the views and adapter now exist, so it can call setBean.
        if (mealInfoResult != null) {
            mealInfoResult.onInflate();
        }

        // Each selection change in the adapter passes the current name/value pairs, which are
        // matched again and redrawn.
        categorySectionAdapter.setSelectCallback(new CategorySectionAdapter.SelectCallback() {
            @Override
            public void selectCallback(ArrayList<SkuCompareBean> skusList) {
                ShopDetailResult.ValueBean.ListBean.SkuProductVoListBean skuResult = getSku(skusList);
                updateUI(skuResult, skusList);

            }
        });

    }

    /**
     * The SKU of the current selection, which the confirm button sends. It stays null until the
     * first updateUI, and is null while no SKU matches the selection.
     */
    ShopDetailResult.ValueBean.ListBean.SkuProductVoListBean skuResult;

    /**
     * The description joins name and value with a trailing slash after each pair. For example,
     * Size=Large and Spice=Mild give "SizeLarge/SpiceMild/". With no matching SKU nothing is
     * shown anew and confirm sends nothing.
     */
    private void updateUI(ShopDetailResult.ValueBean.ListBean.SkuProductVoListBean skuResult, ArrayList<SkuCompareBean> skusList) {
        // Stored before the null check, so a selection with no match clears the previous SKU and
        // confirm stops sending.
        this.skuResult = skuResult;
        if (skuResult == null) return;
        tvName.setText(skuResult.getSkuNum());
        currentPrice.setText(skuResult.getPrice() + "");
        origintPrice.setText(skuResult.getPreferentialPrice() + "");
        String descrption = "";
        for (SkuCompareBean skuCompareBean : skusList) {
            descrption = descrption + skuCompareBean.getPropertyName() + skuCompareBean.getPropertyValue() + "/";
        }
        tvHasPick.setText(descrption);
        Glide.with(getContext()).load(skuResult.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img);

    }

    /**
     * Takes the meal and its properties, builds the grid sections, and shows the SKU that matches
     * each property's first value.
     */
    public void setBean(ShopDetailResult.ValueBean.ListBean meal, List<ShopDetailResult.ValueBean.ListBean.PropertyValueListBean> reList, AddWidget addWidget) {
        this.addWidget = addWidget;
        this.meal = meal;
        this.reList = reList;
        // For example, Size [Large, Small] and Spice [Mild] give: header Size, Large (checked),
        // Small, header Spice, Mild (checked).
        List<MySection> sectionList = new ArrayList<>();
        // Groups the value items under their property name for the adapter; a repeated property
        // name replaces the earlier group.
        HashMap<String, ArrayList> hashMap = new HashMap<>();
        for (int j = 0; j < reList.size(); j++) {
            ArrayList arrayList = new ArrayList();
            ShopDetailResult.ValueBean.ListBean.PropertyValueListBean propertyValueListBean = reList.get(j);
            String proptertyName = propertyValueListBean.getPropertyName();
            sectionList.add(new MySection(true, proptertyName));
            for (int i = 0; i < propertyValueListBean.getValueList().size(); i++) {
                MySection mySection = new MySection(propertyValueListBean.getValueList().get(i));
                mySection.setPropertyName(proptertyName);
                // The first value of each property starts checked, so a SKU is matched before the
                // user touches anything.
                if (i == 0) {
                    mySection.setChecked(true);
                }
                sectionList.add(mySection);
                arrayList.add(mySection);
            }
            hashMap.put(proptertyName, arrayList);
        }
        categorySectionAdapter.setData(sectionList, hashMap);
        ArrayList<SkuCompareBean> skusList = new ArrayList<>();
        // Collects the checked sections as name/value pairs; with the example above this gives
        // (Size, Large) and (Spice, Mild).
        for (MySection section : sectionList) {
            if (section.isChecked()) {
                skusList.add(new SkuCompareBean(section.getPropertyName(), section.t.getValue()));
            }
        }
        ShopDetailResult.ValueBean.ListBean.SkuProductVoListBean skuResult = getSku(skusList);
        updateUI(skuResult, skusList);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_clode) {
            addWidget.resetCacheClick();
            mealInfoResult.onClose();
        } else if (i == R.id.tv_certain) {
            // Confirm does nothing unless a SKU matched and a callback is set.
            if (skuResult != null && mealInfoResult != null) {
                mealInfoResult.mealResult(meal, skuResult);
            }
        }
    }

    MealInfoCallback mealInfoResult;

    public void setMealInfoResult(MealInfoCallback mealInfoResult) {
        this.mealInfoResult = mealInfoResult;
    }

    /**
     * mealResult fires on confirm, onClose fires on close, and onInflate fires at the end of view
     * binding.
     */
    public interface MealInfoCallback {
        public void mealResult(ShopDetailResult.ValueBean.ListBean meal, ShopDetailResult.ValueBean.ListBean.SkuProductVoListBean value);

        public void onClose();

        public void onInflate();
    }

    /**
     * Returns the SKU whose property values match every selected value, or null if none does.
     */
    public ShopDetailResult.ValueBean.ListBean.SkuProductVoListBean getSku(ArrayList<SkuCompareBean> values) {
        ShopDetailResult.ValueBean.ListBean.SkuProductVoListBean bean;
        // Scans the SKUs in list order and returns the first one whose flags all end true.
        for (int i = 0; i < meal.getSkuProductVoList().size(); i++) {
            bean = meal.getSkuProductVoList().get(i);
            // Holds one flag per picked pair, all starting false; a pick whose property the SKU
            // lacks stays false, so that SKU is rejected.
            ArrayList blist = new ArrayList();
            for (int t = 0; t < values.size(); t++) {
                blist.add(false);
            }
            // Properties of the SKU that match no pick are ignored. For example, picks (Size,
            // Large) and (Spice, Mild) against a SKU with Size=Large and Spice=Hot give flags
            // [true, false], so it is skipped.
            for (int j = 0; j < bean.getProductPropertyValueVoList().size(); j++) {
                ShopDetailResult.ValueBean.ListBean.SkuProductVoListBean.ProductPropertyValueVoListBean productPropertyValueVoListBean = bean.getProductPropertyValueVoList().get(j);

                for (int t = 0; t < values.size(); t++) {
                    SkuCompareBean skuCompareBean = values.get(t);
                    Log.d("xxxx", "productPropertyValueVoListBean.getPropertyName()=" + productPropertyValueVoListBean.getPropertyName() + "||skuCompareBean.getPropertyName()" + skuCompareBean.getPropertyName());
                    if (productPropertyValueVoListBean.getPropertyName().equals(skuCompareBean.getPropertyName())) {
                        // Only the first entry of the SKU property's value list is compared.
                        if (productPropertyValueVoListBean.getValueList().get(0).getValue().equals(skuCompareBean.getPropertyValue())) {
                            blist.set(t, true);
                        } else {
                            blist.set(t, false);
                        }
                    }

                }


            }
            // With an empty pick list every SKU passes, so the first SKU is returned.
            boolean target = true;
            for (int k = 0; k < blist.size(); k++) {
                boolean value = (boolean) blist.get(k);
                if (!value) {
                    target = false;
                }
            }
            if (target) {
                return bean;
            }
        }
        // Reached when the meal has no SKUs or none matches.
        return null;


    }


}
