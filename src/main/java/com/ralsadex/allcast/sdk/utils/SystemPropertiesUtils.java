package com.ralsadex.allcast.sdk.utils;

import android.os.SystemProperties;

public class SystemPropertiesUtils {
    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }
}
