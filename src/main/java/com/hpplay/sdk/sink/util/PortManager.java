package com.hpplay.sdk.sink.util;

/** Hands a change of the host app's server ports on to ServerPortManager. */
public class PortManager {
    private static PortManager sInstance;

    public static synchronized PortManager getInstance() {
        if (sInstance == null) {
            sInstance = new PortManager();
        }
        return sInstance;
    }

    public void reload() {
        ServerPortManager.getInstance().reload();
    }
}
