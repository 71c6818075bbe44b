// Stands in for the TV platform's property service: hands on to android.os.SystemProperties.
package com.ralsadex.utility.property;

import android.content.Context;

public class PropertyImpl {
    private static final PropertyImpl INSTANCE = new PropertyImpl();

    public static PropertyImpl getInstance(Context context) {
        return INSTANCE;
    }

    public String get(String key, String def) {
        return android.os.SystemProperties.get(key, def);
    }

    public void set(String key, String value) {
        android.os.SystemProperties.set(key, value);
    }
}
