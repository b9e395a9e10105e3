package com.soltetec.globalsdk.utils;

import com.google.gson.Gson;

/**
 * The SDK's one Gson instance, used for the stored models.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
