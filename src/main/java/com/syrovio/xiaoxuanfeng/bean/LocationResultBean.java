package com.syrovio.xiaoxuanfeng.bean;

import com.google.gson.Gson;
import com.syrovio.xiaoxuanfeng.utils.SharedPreferencesMgr;

/**
 * Whole body of the area lookup. ValueBean is also what the "location" preference holds (written
 * from here or from AreaAddr, which uses the same keys).
 */
public class LocationResultBean {

    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    /**
     * The stored area's id as the list requests send it under "areaId", or null, which leaves the
     * key out, when no area is stored.
     */
    public static String storedAreaId() {
        ValueBean location = new Gson().fromJson(SharedPreferencesMgr.getString("location", ""), ValueBean.class);
        return location == null ? null : location.getId() + "";
    }

    public static class ValueBean {
        private int id;
        private String areaAddr;

        public int getId() {
            return id;
        }

        public String getAreaAddr() {
            return areaAddr;
        }
    }
}
