package com.syrovio.xiaoxuanfeng.mealstore.bean;

/**
 * One line of an order summary: item name and price.
 */
public class BeanModel {

    private String name;
    private double price;

    public BeanModel(String name, double price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
