package com.syrovio.xiaoxuanfeng.bean;

/**
 * One cell of an entry grid: icon resource and label.
 */
public class ButtonModel {

    private int drawableIcon;
    private String name;

    public int getDrawableIcon() {
        return drawableIcon;
    }

    public void setDrawableIcon(int drawableIcon) {
        this.drawableIcon = drawableIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
