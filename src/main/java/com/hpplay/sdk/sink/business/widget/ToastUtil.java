package com.hpplay.sdk.sink.business.widget;

import android.content.Context;

public class ToastUtil {
    public static void showToast(Context context, String text, int duration) {
        ToastHelper.show(context, text, duration);
    }
}
