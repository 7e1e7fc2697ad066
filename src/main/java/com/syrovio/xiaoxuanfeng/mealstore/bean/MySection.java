/*
 * A row for a sectioned property picker: either a header carrying a header string or an item
 * wrapping one property value, plus a property name and a checked flag.
 */
package com.syrovio.xiaoxuanfeng.mealstore.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<ShopDetailResult.ValueBean.ListBean.PropertyValueListBean.ValueListBean> {
    private String propertyName;


    /**
     * Starts unchecked; only setChecked changes it.
     */
    private boolean checked= false;

    public boolean isChecked() {
        return checked;
    }

    public MySection(ShopDetailResult.ValueBean.ListBean.PropertyValueListBean.ValueListBean valueListBean) {
        super(valueListBean);
    }


    public MySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }


    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
