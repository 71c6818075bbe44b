package com.ralsadex.component.middleware.util;

import android.os.Handler;
import android.os.Looper;

/** Runs UI work on the main thread after what it is handling now. */
public final class MirrorPlayerHandlerCallback {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MirrorPlayerHandlerCallback() {
    }

    public static boolean post(Runnable task) {
        return MAIN.post(task);
    }
}
