package com.hpplay.sdk.sink.business.widget;

import android.content.Context;

public class ToastUtil {
    public ToastUtil() {
    }
    public static Object showToast(Context p0, String p1, int p2) {
        return null;
    }
}
