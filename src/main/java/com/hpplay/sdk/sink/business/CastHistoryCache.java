package com.hpplay.sdk.sink.business;

public class CastHistoryCache {
    public CastHistoryCache() {
    }
    public static Object release() {
        return null;
    }
}
