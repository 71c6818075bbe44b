package com.ralsadex.ff.component.utils.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** Gson conversions; fromJson gives null for text that is not the wanted JSON. */
public final class JsonUtils {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Gson GSON_NO_NULLS = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return toJson(object, true);
    }

    public static String toJson(Object object, boolean includeNulls) {
        return (includeNulls ? GSON : GSON_NO_NULLS).toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            LogUtils.e("JsonUtils", e);
            return null;
        }
    }
}
