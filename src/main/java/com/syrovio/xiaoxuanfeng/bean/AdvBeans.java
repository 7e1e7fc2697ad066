package com.syrovio.xiaoxuanfeng.bean;

import java.util.List;

/**
 * Whole body of the advert list: value holds the banner entries.
 */
public class AdvBeans {

    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean {
        private String url;
        /**
         * 1 = link (event holds {"link": ...}), 4 = goods.
         */
        private int eventType;
        private String event;

        public String getUrl() {
            return url;
        }

        public int getEventType() {
            return eventType;
        }

        public String getEvent() {
            return event;
        }
    }
}
