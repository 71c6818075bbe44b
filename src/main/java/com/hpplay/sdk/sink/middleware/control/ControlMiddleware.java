package com.hpplay.sdk.sink.middleware.control;

/** Middleware state that this product never fills; the daemon's release finds nothing to drop. */
public class ControlMiddleware {
    public static void release() {
    }
}
