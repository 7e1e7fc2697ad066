/*
 * Adds nothing to LinearLayout; the two-argument constructor lets it be inflated from XML.
 */
package com.syrovio.xiaoxuanfeng.view.addressSelector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 地址选择器：OnItemClickListener 回调里传回的选择器视图
 */
public class AddressSelector extends LinearLayout {

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
