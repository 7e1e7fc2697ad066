package com.syrovio.xiaoxuanfeng.bean;

/**
 * A pager tab: its title and the id of what the page lists.
 */
public class MealChannel {

    private String title;
    private String id;

    public MealChannel(String title, String id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }
}
