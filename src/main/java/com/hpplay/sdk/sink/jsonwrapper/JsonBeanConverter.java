package com.hpplay.sdk.sink.jsonwrapper;

import com.google.gson.Gson;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Converts the SDK's beans to and from JSON by their public fields (through gson).
 */
public final class JsonBeanConverter {
    private static final String TAG = "JsonBeanConverter";
    private static final Gson GSON = new Gson();

    private JsonBeanConverter() {
    }

    public static JSONObject toJson(Object bean) {
        try {
            return new JSONObject(GSON.toJson(bean));
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            return new JSONObject();
        }
    }

    public static JSONObject toJsonObject(Object bean) {
        return toJson(bean);
    }

    /** A new object of type from the JSON text, or null when it does not parse. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            SinkLog.w(TAG, e);
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> type) {
        return fromJson(json, type);
    }

    /** Fills the public fields of target from the JSON text. */
    public static void fromJson(String json, Object target) {
        Object parsed = fromJson(json, target.getClass());
        if (parsed == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    f.set(target, f.get(parsed));
                } catch (Exception e) {
                    SinkLog.w(TAG, e);
                }
            }
        }
    }
}
