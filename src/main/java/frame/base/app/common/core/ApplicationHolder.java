package frame.base.app.common.core;

import android.app.Application;

/**
 * Holds the application for the base screens, which call inject on it as they are created.
 */
public final class ApplicationHolder {
    private static ApplicationHolder holder;
    private final Application application;

    private ApplicationHolder(Application application) {
        this.application = application;
    }

    public static void setApplication(Application application) {
        holder = new ApplicationHolder(application);
    }

    public static ApplicationHolder getApplication() {
        if (holder == null) {
            throw new IllegalStateException("FrameMvpApi was not attached");
        }
        return holder;
    }

    public Application get() {
        return application;
    }

    /** No screen of this app declares members to inject, so there is nothing to fill in. */
    public void inject(Object target) {
    }
}
