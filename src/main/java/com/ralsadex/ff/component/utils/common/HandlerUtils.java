package com.ralsadex.ff.component.utils.common;

import android.os.Handler;
import android.os.Looper;

public final class HandlerUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HandlerUtils() {
    }

    public static Handler getMainHandler() {
        return MAIN;
    }
}
