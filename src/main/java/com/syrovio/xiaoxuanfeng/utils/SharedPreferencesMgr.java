/*
 * Reads and writes strings in one private preferences file, fetched from the application context
 * on each call.
 */
package com.syrovio.xiaoxuanfeng.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syrovio.xiaoxuanfeng.base.MyApp;

/**
 * The app's one preferences file (keys such as "location", "loginBean", the search histories).
 */
public class SharedPreferencesMgr {
    private static final String FILE_NAME = "xiaoxuanfeng";

    private static SharedPreferences prefs() {
        return MyApp.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getString already sees the value.
        prefs().edit().putString(key, value).apply();
    }
}
