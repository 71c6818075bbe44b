package com.ralsadex.ff.component.utils.common;

import android.content.Intent;

public final class IntentUtils {
    private IntentUtils() {
    }

    /** The package's launch intent with FLAG_ACTIVITY_NEW_TASK, or null if it has none. */
    public static Intent getLaunchIntent(String packageName) {
        Intent intent = Utils.getApp().getPackageManager().getLaunchIntentForPackage(packageName);
        return intent == null ? null : intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** True when some activity can handle the intent. */
    public static boolean isIntentSafe(Intent intent) {
        return !Utils.getApp().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
