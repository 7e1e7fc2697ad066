// Stand-in for the OkGo HTTP library (com.lzy.okgo), written for this app: what a request reports
// to; convertResponse runs off the main thread, onSuccess/onError on it.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

public interface Callback<T> extends Converter<T> {
    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
