package com.hpplay.sdk.sink.util;

import android.content.Context;

public class NetworkUtil {
    public NetworkUtil() {
    }
    public static Object getBSSID(Context p0) {
        return null;
    }
}
