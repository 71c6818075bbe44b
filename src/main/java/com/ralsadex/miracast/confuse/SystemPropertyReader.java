package com.ralsadex.miracast.confuse;

import android.os.SystemProperties;

/** System properties of the TV (name, scan state, vendor switches); unset reads as "". */
public class SystemPropertyReader {
    public static String get(String key) {
        return SystemProperties.get(key, "");
    }

    public static String getProperty(String key) {
        return get(key);
    }

    public static void set(String key, String value) {
        SystemProperties.set(key, value);
    }
}
