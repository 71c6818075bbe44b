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
    public Object pause(String p0) {
        return null;
    }
    public Object setMultipleReverseControl(IMultipleReverseControl p0) {
        return null;
    }
    public Object setMultipleReverseControl(Object p0) {
        return null;
    }
    public Object start(String p0) {
        return null;
    }
    public Object stop(String p0) {
        return null;
    }
    public Object seekTo(String p0, int p1) {
        return null;
    }
}
