package app.base.ui.theme;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Applies the app's theme styles to each activity as it is created. */
public class ThemeLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /** Runs inside Activity.onCreate, before the screen sets its content. */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ThemeUtils.applyTheme(activity);
    }

    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
