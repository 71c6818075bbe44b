package com.hpplay.sdk.sink.trace;

import android.content.Context;

public class TraceManager {
    private TraceManager() {
    }
    private static TraceManager sInstance;
    public static synchronized TraceManager getInstance() {
        if (sInstance == null) {
            sInstance = new TraceManager();
        }
        return sInstance;
    }
    public void release() {
    }
    public void init(Context p0) {
    }
}
