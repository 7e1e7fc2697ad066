package com.syrovio.xiaoxuanfeng.view.addressSelector;

/**
 * The selector itself is passed in, so one listener can serve several selectors.
 */
public interface OnItemClickListener {
    /**
     * item点击事件
     * @param view 点击的view
     * @param cityEntity 包装了,cityId, cityName的实体类
     * @param itemPosition 当前的条目位置
     */
    void itemClick(AddressSelector view, CityInterface cityEntity, int itemPosition);
}
