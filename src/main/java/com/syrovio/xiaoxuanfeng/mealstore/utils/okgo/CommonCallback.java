package com.syrovio.xiaoxuanfeng.mealstore.utils.okgo;

import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Callback for envelope replies, used as {@code new CommonCallback<CommonResponse<X>>() {...}}.
 * The body goes through CommonConvert with the subclass's type argument, so only code "0" reaches
 * onSuccess; any other code reaches onError with the server's message as the exception.
 */
public abstract class CommonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(Response response) throws Throwable {
        CommonConvert<T> convert = CommonConvert.create();
        convert.setType(responseType());
        try {
            return convert.convertResponse(response);
        } finally {
            response.close();
        }
    }

    // The T given by the (anonymous) subclass, e.g. CommonResponse<LoginBean>.
    private ParameterizedType responseType() {
        Class<?> c = getClass();
        while (c.getSuperclass() != CommonCallback.class) {
            c = c.getSuperclass();
        }
        Type superType = c.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType) {
                return (ParameterizedType) arg;
            }
        }
        throw new IllegalStateException("CommonCallback needs a CommonResponse<X> type argument");
    }
}
