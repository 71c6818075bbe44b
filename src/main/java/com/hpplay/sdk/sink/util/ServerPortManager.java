package com.hpplay.sdk.sink.util;

public class ServerPortManager {
    public ServerPortManager() {
    }
    private static ServerPortManager sInstance;
    public static synchronized ServerPortManager getInstance() {
        if (sInstance == null) {
            sInstance = new ServerPortManager();
        }
        return sInstance;
    }
    public int[] getServerPorts() {
        return null;
    }
    public Object releaseDeviceId() {
        return null;
    }
}
