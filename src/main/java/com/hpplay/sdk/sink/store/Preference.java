package com.hpplay.sdk.sink.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's settings file ("hpplay_sink" preferences). Before initPreference it holds values in
 * memory only.
 */
public class Preference {
    private static Preference sInstance;
    private static SharedPreferences sPrefs;
    private final java.util.Map<String, Object> memory = new java.util.concurrent.ConcurrentHashMap<>();

    public static synchronized Preference getInstance() {
        if (sInstance == null) {
            sInstance = new Preference();
        }
        return sInstance;
    }

    public static synchronized void initPreference(Context context) {
        sPrefs = context.getApplicationContext().getSharedPreferences("hpplay_sink", Context.MODE_PRIVATE);
    }

    public static String getStoredAuthId() {
        return getInstance().getString("auth_id", null);
    }

    public int getInt(String key, int def) {
        if (sPrefs != null) {
            return sPrefs.getInt(key, def);
        }
        Object v = memory.get(key);
        return v instanceof Integer ? (Integer) v : def;
    }

    public void putInt(String key, int value) {
        if (sPrefs != null) {
            sPrefs.edit().putInt(key, value).apply();
        } else {
            memory.put(key, value);
        }
    }

    public boolean getBoolean(String key, boolean def) {
        if (sPrefs != null) {
            return sPrefs.getBoolean(key, def);
        }
        Object v = memory.get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public String getString(String key, String def) {
        if (sPrefs != null) {
            return sPrefs.getString(key, def);
        }
        Object v = memory.get(key);
        return v instanceof String ? (String) v : def;
    }

    public void putString(String key, String value) {
        if (sPrefs != null) {
            sPrefs.edit().putString(key, value).apply();
        } else if (value == null) {
            memory.remove(key);
        } else {
            memory.put(key, value);
        }
    }

    /** How rotated casts are shown (0 not at all). */
    public int getRotatePlan() {
        return getInt("rotate_plan", 0);
    }

    public void setRotatePlan(int plan) {
        putInt("rotate_plan", plan);
    }

    /** True when the stutter check is switched off. */
    public boolean disableLagCheck() {
        return getBoolean("disable_lag_check", false);
    }
}
