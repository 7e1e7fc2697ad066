package com.syrovio.xiaoxuanfeng.view.tablayout.listener;

import android.support.annotation.DrawableRes;

/**
 * Each tab supplies a title plus two icons; both icons must be drawable resource ids.
 */
public interface CustomTabEntity {
    /**
     * 提供标题
     * @return 标题字符串
     */
    String getTabTitle();

    /**
     * 提供选中图标
     * @return 选中图标
     */
    @DrawableRes
    int getTabSelectedIcon();

    /**
     * 提供未选中图标
     * @return 未选中图标
     */
    @DrawableRes
    int getTabUnselectedIcon();
}
