package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import com.hpplay.sdk.sink.business.dialog.CommonDialog;

public class ToastHelper {
    public static int DEFAULT_DURATION;
    public static int DURATION_LONG;
    public static int DURATION_SHORT;
    public static int TYPE_ERROR;
    public static int TYPE_HINT;
    public ToastHelper() {
    }
    public static Object setMode(int p0) {
        return null;
    }
    public static CommonDialog show(Context p0, Object p1, int p2) {
        return null;
    }
    public static Object showToast(Context p0, String p1, int p2) {
        return null;
    }
}
