package com.hpplay.sdk.sink.util;

import android.content.Context;

public class HisenseUtil {
    public HisenseUtil() {
    }
    public static Object registerHisense(Context p0) {
        return null;
    }
}
