package com.syrovio.xiaoxuanfeng.mealstore.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Whole body of the activity-type list (tag text and colour per activity type); travels as the
 * "ACTIVITY_CONFIG" Intent extra.
 */
public class AcConfigBean implements Serializable {

    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean implements Serializable {
        private int id;
        private String activityTypeTag;
        /**
         * Colour text such as "#f00".
         */
        private String activityTypeBg;

        public int getId() {
            return id;
        }

        public String getActivityTypeTag() {
            return activityTypeTag;
        }

        public String getActivityTypeBg() {
            return activityTypeBg;
        }
    }
}
