package com.ralsadex.ff.component.utils.common;
import android.os.Handler;
import android.os.Looper;
public class HandlerUtils {
    private static final Handler H = new Handler(Looper.getMainLooper());
    public static Handler getMainHandler() { return H; }
}
