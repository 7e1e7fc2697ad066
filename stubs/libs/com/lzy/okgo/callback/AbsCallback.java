// Stand-in for the OkGo HTTP library (com.lzy.okgo), written for this app: base of the app's
// callbacks; subclasses convert the body and handle success, errors are logged by default.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onError(Response<T> response) {
        Log.e("OkGo", "request failed", response.getException());
    }
}
