package com.ralsadex.ff.component.utils.common;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    private static void show(CharSequence text, int duration) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(Utils.getApp(), text, duration).show());
    }

    public static void showShort(CharSequence text) { show(text, Toast.LENGTH_SHORT); }

    public static void showShort(int resId) { show(Utils.getApp().getText(resId), Toast.LENGTH_SHORT); }

    public static void showLong(CharSequence text) { show(text, Toast.LENGTH_LONG); }

    public static void showLong(int resId) { show(Utils.getApp().getText(resId), Toast.LENGTH_LONG); }
}
