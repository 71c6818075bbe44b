package com.hpplay.sdk.sink.middleware.multiple;

public class MirrorMiddleware {
    private static MirrorMiddleware sInstance;
    public static synchronized MirrorMiddleware getInstance() {
        if (sInstance == null) {
            sInstance = new MirrorMiddleware();
        }
        return sInstance;
    }
    public static synchronized void release() {
        sInstance = null;
    }
}
