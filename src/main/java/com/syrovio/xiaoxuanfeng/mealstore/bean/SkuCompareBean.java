package com.syrovio.xiaoxuanfeng.mealstore.bean;

/**
 * A chosen property value, e.g. ("辣度", "微辣"), matched against a SKU's properties.
 */
public class SkuCompareBean {

    private String propertyName;
    private String propertyValue;

    public SkuCompareBean(String propertyName, String propertyValue) {
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }
}
