package com.hpplay.sdk.sink.util;

import android.content.Context;

public class NetworkAddressUtil {
    public NetworkAddressUtil() {
    }
    private static NetworkAddressUtil sInstance;
    public static synchronized NetworkAddressUtil getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkAddressUtil();
        }
        return sInstance;
    }
    public String getIpAddress(Context p0) {
        return null;
    }
    public boolean hasValidNet(Context p0) {
        return false;
    }
    public Object init(Context p0) {
        return null;
    }
    public String syncIpAddress(Context p0) {
        return null;
    }
    public Object updateIpAddress(Context p0) {
        return null;
    }
}
