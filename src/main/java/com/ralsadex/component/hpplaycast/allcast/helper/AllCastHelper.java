package com.ralsadex.component.hpplaycast.allcast.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the cast SDK for this app. The SDK's app key and secret are not part of the app:
 * they are read from the "hpplay_cast" preferences (keys "app_key", "app_secret"), and without
 * them the SDK refuses to start.
 */
public final class AllCastHelper {
    private static final String PREFS = "hpplay_cast";
    private static Context sContext;

    private AllCastHelper() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static String getAppKey() {
        return prefs().getString("app_key", null);
    }

    public static String getAppSecret() {
        return prefs().getString("app_secret", null);
    }

    private static SharedPreferences prefs() {
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
