package com.hpplay.sdk.sink.adapter;

import com.hpplay.sdk.sink.protocol.OutParameters;

public class CastInterceptor {
    public CastInterceptor() {
    }
    private static CastInterceptor sInstance;
    public static synchronized CastInterceptor getInstance() {
        if (sInstance == null) {
            sInstance = new CastInterceptor();
        }
        return sInstance;
    }
    public static Object release() {
        return null;
    }
    public boolean intercept(OutParameters p0, OutParameters p1) {
        return false;
    }
    public Object onStopCast(OutParameters p0, int p1) {
        return null;
    }
}
