/*
 * Plain serializable holder for a goods item: an integer id, an image URL string and a location
 * string, each read and written only through its getter and setter.
 */
package com.syrovio.xiaoxuanfeng.bean;

import java.io.Serializable;

public class HomeGoods implements Serializable {

    private int id;

    private String imgURl;

    private String location;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgURl() {
        return imgURl;
    }

    public void setImgURl(String imgURl) {
        this.imgURl = imgURl;
    }


    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
