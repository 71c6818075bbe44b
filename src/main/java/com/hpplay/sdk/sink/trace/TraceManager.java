package com.hpplay.sdk.sink.trace;

import android.content.Context;

/** Set up with the daemon service and released last; nothing in the SDK records a trace through it, so it does nothing. */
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
    public void init(Context context) {
    }
}
