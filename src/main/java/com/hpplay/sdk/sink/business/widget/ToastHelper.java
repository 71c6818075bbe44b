package com.hpplay.sdk.sink.business.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short texts for the viewer, shown as a system toast on the main thread whichever thread asks.
 * The last argument of show is a duration (DURATION_SHORT, else long) or a tip type.
 */
public class ToastHelper {
    public static final int DURATION_SHORT = Toast.LENGTH_SHORT;
    public static final int DURATION_LONG = Toast.LENGTH_LONG;
    public static final int DEFAULT_DURATION = DURATION_LONG;
    public static final int TYPE_HINT = 2;
    public static final int TYPE_ERROR = 3;
    /** 2: an outside rotate control turns the picture, so toasts are centred instead of at the bottom edge. */
    private static int mode;

    public static void setMode(int newMode) {
        mode = newMode;
    }

    public static void show(final Context context, final Object text, int durationOrType) {
        if (context == null || text == null) {
            return;
        }
        final int duration = durationOrType == DURATION_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context.getApplicationContext(), String.valueOf(text), duration);
                if (mode == 2) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        });
    }

    public static void showToast(Context context, String text, int duration) {
        show(context, text, duration);
    }
}
