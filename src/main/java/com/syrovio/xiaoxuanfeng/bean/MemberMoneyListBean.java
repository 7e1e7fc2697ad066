/*
 * One entry of the money-bag history: remark, creation time and amount, read-only.
 */
package com.syrovio.xiaoxuanfeng.bean;

/**
 * One money-bag record.
 */
public class MemberMoneyListBean {

    private String remark;
    private String createTime;
    private double moneyAmount;

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getMoneyAmount() {
        return moneyAmount;
    }
}
