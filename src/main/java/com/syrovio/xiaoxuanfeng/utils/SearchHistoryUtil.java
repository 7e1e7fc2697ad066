/*
 * saveHistory puts a trimmed keyword at the front of the stored history and drops any earlier copy
 * of it and any empty pieces.
 */
package com.syrovio.xiaoxuanfeng.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history kept as one comma-joined string under the caller's preference key, newest first.
 */
public class SearchHistoryUtil {
    public static void saveHistory(String keyword, String key) {
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        keyword = keyword.trim();
        List<String> list = new ArrayList<>();
        list.add(keyword);
        String old = SharedPreferencesMgr.getString(key, "");
        if (!TextUtils.isEmpty(old)) {
            for (String s : old.split(",")) {
                // Saving "b" over "a,b,c" stores "b,a,c"; a blank keyword returns earlier and
                // changes nothing.
                if (!s.isEmpty() && !s.equals(keyword)) {
                    list.add(s);
                }
            }
        }
        SharedPreferencesMgr.setString(key, TextUtils.join(",", list));
    }
}
