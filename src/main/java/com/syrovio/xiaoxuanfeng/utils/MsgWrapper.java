package com.syrovio.xiaoxuanfeng.utils;

/**
 * EventBus event. Code 17: the orders changed (posted after an order action), order lists reload.
 */
public class MsgWrapper {
    private final int code;
    public final Object data;

    public MsgWrapper(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }
}
