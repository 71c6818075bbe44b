package com.hpplay.sdk.sink.util;

import android.content.Context;

public class DeviceChecker {
    public DeviceChecker() {
    }
    public static boolean check(Context p0) {
        return false;
    }
}
