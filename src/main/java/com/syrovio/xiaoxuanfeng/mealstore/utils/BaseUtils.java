package com.syrovio.xiaoxuanfeng.mealstore.utils;

import android.content.Context;

import com.syrovio.xiaoxuanfeng.mealstore.bean.FoodBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Local sample foods for the screens that show a fixed row per entry (order confirmation list,
 * category filter grid, set-meal list).
 */
public class BaseUtils {
    private static final int SAMPLE_COUNT = 6;

    public static List<FoodBean> getDatas(Context context) {
        List<FoodBean> list = new ArrayList<>();
        for (int i = 0; i < SAMPLE_COUNT; i++) {
            list.add(new FoodBean());
        }
        return list;
    }

    /** One row per food: a new list without the null entries; never null. */
    public static List<FoodBean> getDetails(List<FoodBean> foods) {
        List<FoodBean> details = new ArrayList<>();
        if (foods != null) {
            for (FoodBean fb : foods) {
                if (fb != null) {
                    details.add(fb);
                }
            }
        }
        return details;
    }
}
