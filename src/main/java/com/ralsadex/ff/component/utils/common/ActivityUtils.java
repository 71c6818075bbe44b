package com.ralsadex.ff.component.utils.common;

import android.app.Activity;

import java.util.ArrayList;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Finishes every activity that Utils has seen created and not yet destroyed. */
    public static void finishAllActivities() {
        for (Activity activity : new ArrayList<>(Utils.ACTIVITIES)) {
            activity.finish();
        }
    }
}
