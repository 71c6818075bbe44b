// Stands in for AndroidAutoSize (not served): scales each activity's density to the design width
// given by the manifest meta-data design_width_in_dp, skipping CancelAdapt activities.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CancelAdapt;

public final class AutoSize {
    private static boolean registered;

    private AutoSize() {
    }

    public static synchronized void initCompatMultiProcess(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (registered) {
            return;
        }
        registered = true;
        int designWidth;
        try {
            Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            designWidth = meta == null ? 0 : meta.getInt("design_width_in_dp", 0);
        } catch (PackageManager.NameNotFoundException e) {
            designWidth = 0;
        }
        if (designWidth <= 0) {
            return;
        }
        final int width = designWidth;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof CancelAdapt) {
                    return;
                }
                DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                float density = (float) metrics.widthPixels / width;
                metrics.density = density;
                metrics.densityDpi = (int) (density * 160);
                metrics.scaledDensity = density;
            }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }
}
