package com.ralsadex.allcast.sdk.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Keeps the result of a lookup that does not change while the process lives, one value per key.
 */
public class CacheFunctionUtil {
    private static final CacheFunctionUtil INSTANCE = new CacheFunctionUtil();
    private final Map<Object, Object> cache = new ConcurrentHashMap<>();

    public static CacheFunctionUtil get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T staticCache(Supplier<T> loader, Object key) {
        return (T) cache.computeIfAbsent(key, k -> loader.get());
    }
}
