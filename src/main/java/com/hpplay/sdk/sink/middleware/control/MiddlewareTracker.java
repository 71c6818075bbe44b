package com.hpplay.sdk.sink.middleware.control;

import com.hpplay.sdk.sink.multiple.IMultipleReverseControl;

public class MiddlewareTracker {
    public MiddlewareTracker() {
    }
    private static MiddlewareTracker sInstance;
    public static synchronized MiddlewareTracker getInstance() {
        if (sInstance == null) {
            sInstance = new MiddlewareTracker();
        }
        return sInstance;
    }
    public static Object release() {
        return null;
    }
    public Object setMultipleReverseControl(IMultipleReverseControl p0) {
        return null;
    }
    public Object setMultipleReverseControl(Object p0) {
        return null;
    }
}
