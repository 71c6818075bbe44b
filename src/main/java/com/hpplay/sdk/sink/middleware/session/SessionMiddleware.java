package com.hpplay.sdk.sink.middleware.session;

/** Middleware state that this product never fills; the daemon's release finds nothing to drop. */
public class SessionMiddleware {
    public static void release() {
    }
}
