/*
 * Envelope for server replies: status code, message and payload, plus debug text and a business
 * code.
 */
package com.syrovio.xiaoxuanfeng.mealstore.utils.okgo;

import java.io.Serializable;

public class CommonResponse<T> implements Serializable {
    private static final long serialVersionUID = -686453405647539973L;

    public String code;
    public String message;
    public T value;
    public String debugMessage;

    public String bizCode;

}
