/*
 * Pairs a title with a list of BeanModel entries.
 */
package com.syrovio.xiaoxuanfeng.mealstore.bean;

import java.util.List;

//支持模版
public class BeanModelContent {
    private List<BeanModel> modelList;
    private String title;

    public List<BeanModel> getModelList() {
        return modelList;
    }

    public void setModelList(List<BeanModel> modelList) {
        this.modelList = modelList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the given list reference rather than a copy, so later changes to that list show
     * through getModelList.
     */
    public BeanModelContent(List<BeanModel> modelList, String title) {
        this.modelList = modelList;
        this.title = title;
    }
}
