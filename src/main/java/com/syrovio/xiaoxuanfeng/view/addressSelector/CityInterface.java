/*
 * Contract for an address-selector entry: a numeric id and name.
 */
package com.syrovio.xiaoxuanfeng.view.addressSelector;

public interface CityInterface {
    /**
     * 返回Id
     */
    int getCityId();

    /**
     * 返回城市名字
     */
    String getCityName();
}
