package com.hpplay.sdk.sink.util;

import android.content.Context;

public class MacUtil {
    public MacUtil() {
    }
    public static String getMac(Context p0) {
        return null;
    }
}
