// Stand-in for the TV platform's system-properties class: hands on to android.os.SystemProperties (Robolectric keeps them in memory).
package com.ralsadex.os.system;

public class SystemProperties {
    public String get(String key, String def) {
        return android.os.SystemProperties.get(key, def);
    }

    public void set(String key, String value) {
        android.os.SystemProperties.set(key, value);
    }
}
