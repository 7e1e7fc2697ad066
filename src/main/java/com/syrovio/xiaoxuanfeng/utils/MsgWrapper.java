package com.syrovio.xiaoxuanfeng.utils;

/**
 * EventBus event. Code 17: the orders changed (posted after an order action), order lists reload.
 * Senders pass null as data; nothing reads it.
 */
public class MsgWrapper {
    private final int code;

    public MsgWrapper(int code, Object data) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
