package com.syrovio.xiaoxuanfeng.view.tablayout.listener;

/**
 * Implementers handle both a new tab selection and a repeat selection of a tab.
 */
public interface OnTabSelectListener {
    /**
     * 选择事件
     * @param position 位置
     */
    void onTabSelect(int position);

    /**
     * 再次选择事件
     * @param position 位置
     */
    void onTabReselect(int position);
}
