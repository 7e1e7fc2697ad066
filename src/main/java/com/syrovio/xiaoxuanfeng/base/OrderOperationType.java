/*
 * Enumerates eight order actions, each pairing a Chinese display label with the camel-case type
 * key that identifies the action.
 */
package com.syrovio.xiaoxuanfeng.base;

public enum OrderOperationType {
    PAY("付款","pay"),
    CANCELORDER("申请取消订单","cancelOrder"),
    CANCELORDERCANCELREQ("取消申请","cancelOrderCancelReq"),
    REQREFUND("申请退款","reqRefund"),
    CANCELREFUNDREQ("取消退款","cancelRefundReq"),
    COMPLETEORDER("确认已完成","completeOrder"),
    DELETEORDER("删除订单","deleteOrder"),
    COMMENTSORDER("评价订单","commentsOrder");

    private String text;
    private String type;

    OrderOperationType(String text, String type) {
        this.text = text;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    /**
     * Enum constants are process-wide singletons, so this setter changes the label for every user
     * of the constant.
     */
    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    /**
     * Changes the type key globally for this constant, just as setText does for the label.
     */
    public void setType(String type) {
        this.type = type;
    }
}
