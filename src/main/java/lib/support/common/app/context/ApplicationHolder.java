package lib.support.common.app.context;

import android.app.Application;

/** The application, for library code that has no context of its own. */
public final class ApplicationHolder {
    private static Application application;

    private ApplicationHolder() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application get() {
        return application;
    }
}
