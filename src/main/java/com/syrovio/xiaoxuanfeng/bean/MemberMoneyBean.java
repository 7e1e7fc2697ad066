package com.syrovio.xiaoxuanfeng.bean;

/**
 * The member's money bag; id is sent back as memberMoneyId to list its records.
 */
public class MemberMoneyBean {

    private int id;
    private double moneyBag;

    public int getId() {
        return id;
    }

    public double getMoneyBag() {
        return moneyBag;
    }
}
