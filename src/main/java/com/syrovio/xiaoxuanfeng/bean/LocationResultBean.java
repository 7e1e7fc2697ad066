package com.syrovio.xiaoxuanfeng.bean;

/**
 * Whole body of the area lookup. ValueBean is also what the "location" preference holds (written
 * from here or from AreaAddr, which uses the same keys).
 */
public class LocationResultBean {

    private ValueBean value;

    public ValueBean getValue() {
        return value;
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
