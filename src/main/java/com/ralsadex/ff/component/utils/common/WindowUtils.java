package com.ralsadex.ff.component.utils.common;

import android.view.Window;

public final class WindowUtils {
    private WindowUtils() {
    }

    /** Lets go of the window's callback and content so a finished activity is not held. */
    public static void release(Window window) {
        if (window != null) {
            window.setCallback(null);
            window.getDecorView().setBackground(null);
        }
    }
}
