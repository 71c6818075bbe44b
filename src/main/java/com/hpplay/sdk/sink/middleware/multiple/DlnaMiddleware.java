package com.hpplay.sdk.sink.middleware.multiple;

public class DlnaMiddleware {
    public DlnaMiddleware() {
    }
    private static DlnaMiddleware sInstance;
    public static synchronized DlnaMiddleware getInstance() {
        if (sInstance == null) {
            sInstance = new DlnaMiddleware();
        }
        return sInstance;
    }
    public static Object release() {
        return null;
    }
}
