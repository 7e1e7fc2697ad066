package com.syrovio.xiaoxuanfeng.bean;

/**
 * A school or campus. Stored as JSON under the "location" preference and read back as
 * LocationResultBean.ValueBean, so id and areaAddr keep the same names there.
 */
public class AreaAddr {

    private int id;
    private String areaAddr;
    private String cityName;

    public int getId() {
        return id;
    }

    public String getAreaAddr() {
        return areaAddr;
    }

    public String getCityName() {
        return cityName;
    }
}
