package com.hpplay.sdk.sink.middleware.multiple;

public class DlnaMiddleware {
    private static DlnaMiddleware sInstance;
    public static synchronized DlnaMiddleware getInstance() {
        if (sInstance == null) {
            sInstance = new DlnaMiddleware();
        }
        return sInstance;
    }
    public static synchronized void release() {
        sInstance = null;
    }
}
