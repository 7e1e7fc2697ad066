/*
 * Shows short toasts with the application context: directly when called on the main thread,
 * otherwise by posting to it.
 */
package com.syrovio.xiaoxuanfeng.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.syrovio.xiaoxuanfeng.base.MyApp;

public class ToastUtil {

    /** A short toast on the application context; safe to call from any thread. */
    public static void showShortToast(final String msg) {
        // Toasts need a thread with a looper, so callers on other threads are sent to the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApp.getAppContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApp.getAppContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
