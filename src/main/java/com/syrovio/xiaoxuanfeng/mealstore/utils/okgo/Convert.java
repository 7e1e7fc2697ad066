package com.syrovio.xiaoxuanfeng.mealstore.utils.okgo;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

/**
 * Gson helpers shared by the converters and the screens.
 */
public class Convert {
    private static final Gson GSON = new Gson();

    /** Reads one JSON value of the given (possibly generic) type. */
    public static <T> T fromJson(JsonReader reader, Type type) {
        return GSON.fromJson(reader, type);
    }

    /** An empty string gives null. */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
