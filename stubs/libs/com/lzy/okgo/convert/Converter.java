// Stand-in for the OkGo HTTP library (com.lzy.okgo), written for this app: turns an okhttp3
// response into the callback's type.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
