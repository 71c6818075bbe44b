package com.hpplay.sdk.sink.trace;

import android.content.Context;

public class TraceManager {
    public TraceManager() {
    }
    private static TraceManager sInstance;
    public static synchronized TraceManager getInstance() {
        if (sInstance == null) {
            sInstance = new TraceManager();
        }
        return sInstance;
    }
    public Object release() {
        return null;
    }
    public Object init(Context p0) {
        return null;
    }
}
