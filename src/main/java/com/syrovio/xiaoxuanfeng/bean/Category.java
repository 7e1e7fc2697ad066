package com.syrovio.xiaoxuanfeng.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Whole body of the category list; travels as an Intent extra.
 */
public class Category implements Serializable {

    private List<ValueBean> value;

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
