package com.hpplay.sdk.sink.upgrade.support;

import com.hpplay.sdk.sink.util.BuildConfig;

public class ApiSupport {
    public static int TYPE_STRING;
    public ApiSupport() {
    }
    public static boolean findClassByName(String p0) {
        return false;
    }
    public static boolean findFiledByName(Class<BuildConfig> p0, String p1, int p2) {
        return false;
    }
}
