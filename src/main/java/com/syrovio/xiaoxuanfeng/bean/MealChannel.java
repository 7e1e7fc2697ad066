package com.syrovio.xiaoxuanfeng.bean;

/**
 * A pager tab: its title (callers also pass the id of what the page lists; nothing reads it).
 */
public class MealChannel {

    private String title;

    public MealChannel(String title, String id) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
