package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the API layer: which SDK versions were loaded, the app version last seen, and the
 * paths of the business module and its native libraries.
 */
public class APIPreference {
    private static APIPreference sInstance;
    private final SharedPreferences mPreferences;

    private APIPreference(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("hpplay_api", Context.MODE_PRIVATE);
    }

    public static synchronized APIPreference getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new APIPreference(context);
        }
        return sInstance;
    }

    public boolean isFirstLoad(String key) {
        return !mPreferences.getBoolean(key, false);
    }

    public void markLoaded(String key) {
        mPreferences.edit().putBoolean(key, true).apply();
    }

    public int getSavedVersionCode() {
        return mPreferences.getInt("version_code", 0);
    }

    public void saveVersionCode(int versionCode) {
        mPreferences.edit().putInt("version_code", versionCode).apply();
    }

    public String getBuPath() {
        return mPreferences.getString("bu_path", "");
    }

    public String getLibSearchPath() {
        return mPreferences.getString("lib_search_path", "");
    }
}
