package com.ralsadex.component.middleware.manager;

import android.app.NotificationManager;
import android.content.Context;
import android.media.session.MediaSessionManager;
import android.view.WindowManager;

import com.ralsadex.component.middleware.util.Lazy;
import com.ralsadex.component.middleware.util.SupplierLazy;

/** The system services the app uses, fetched from the application on first use. */
public final class SystemServiceManager {
    public static final Lazy<WindowManager> WINDOW_MANAGER = new SupplierLazy<>(() -> service(Context.WINDOW_SERVICE));
    public static final Lazy<NotificationManager> NOTIFICATION_MANAGER = new SupplierLazy<>(() -> service(Context.NOTIFICATION_SERVICE));
    public static final Lazy<MediaSessionManager> MEDIA_SESSION_MANAGER = new SupplierLazy<>(() -> service(Context.MEDIA_SESSION_SERVICE));

    private SystemServiceManager() {
    }

    @SuppressWarnings("unchecked")
    private static <T> T service(String name) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (T) app.getSystemService(name);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
