package com.ralsadex.component.middleware.util;

import android.content.Context;

/** The running application, for helpers called without a context. */
final class AppContext {
    private AppContext() {
    }

    static Context get() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
