// Stand-in for the OkGo HTTP library (com.lzy.okgo), written for this app: entry point that holds
// the shared okhttp3 client, starts POST requests and cancels them by tag.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.PostRequest;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private OkHttpClient client;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Called once by the Application; builds the shared client. */
    public OkGo init(Application app) {
        getOkHttpClient();
        return this;
    }

    /** The shared client (built on first use if init has not run yet). */
    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /** Requests sent whose callback has not run yet (PostRequest adds and removes them). */
    public final Set<Call> pending = Collections.synchronizedSet(new HashSet<Call>());

    /** Cancels every pending request given this tag; its callback is not called. */
    public void cancelTag(Object tag) {
        synchronized (pending) {
            for (Call call : pending) {
                if (tag.equals(call.request().tag())) call.cancel();
            }
        }
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
