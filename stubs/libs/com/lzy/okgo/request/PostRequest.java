// Stand-in for the OkGo HTTP library (com.lzy.okgo), written for this app: a POST with a JSON body
// and headers, sent through okhttp3; the callback's converter runs on okhttp's thread and the
// result is delivered on the main thread, unless the request was cancelled by its tag meanwhile.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sends the POST on okhttp's thread and hands the converted body or the failure to the callback on
 * the main thread. Only onSuccess or onError is called here, whereas OkGo's own execute also calls
 * the callback's onStart before sending and onFinish after either.
 */
public class PostRequest<T> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String url;
    private final Headers.Builder headers = new Headers.Builder();
    private String json = "{}";
    private Object tag;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> headers(String key, String value) {
        headers.set(key, value);
        return this;
    }

    public PostRequest<T> upJson(JSONObject jsonObject) {
        json = jsonObject.toString();
        return this;
    }

    /** The tag travels with the okhttp request, where OkGo.cancelTag finds it. */
    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = new Request.Builder().url(url).headers(headers.build()).tag(tag)
                    .post(RequestBody.create(JSON, json)).build();
        } catch (RuntimeException e) {
            deliver(main, null, callback, null, e);
            return;
        }
        Call sent = OkGo.getInstance().getOkHttpClient().newCall(request);
        OkGo.getInstance().pending.add(sent);
        sent.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, call, callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                T body = null;
                Throwable error = null;
                try {
                    if (response.isSuccessful()) {
                        body = callback.convertResponse(response);
                    } else {
                        error = new IllegalStateException("HTTP " + response.code() + " " + response.message());
                    }
                } catch (Throwable t) {
                    error = t;
                } finally {
                    response.close();
                }
                deliver(main, call, callback, body, error);
            }
        });
    }

    private void deliver(Handler main, final Call call, final Callback<T> callback, T body, Throwable error) {
        final Response<T> result = new Response<>(body, error);
        main.post(new Runnable() {
            @Override
            public void run() {
                OkGo.getInstance().pending.remove(call);
                if (call != null && call.isCanceled()) {
                    return;
                }
                if (result.getException() == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(result);
                }
            }
        });
    }
}
