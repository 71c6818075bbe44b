/*
 * Reads an Android system property by calling the hidden android.os.SystemProperties.get(key,
 * default) through reflection, and tries again whenever the first call yields nothing.
 */
package app.base.ui.theme;

import android.text.TextUtils;
import android.util.Log;

/**
 * 使用反射读取系统属性。
 */
public class SystemPropertyReader {
    /**
     * Returns the property, or defaultValue when the platform reports it unset. If every
     * reflective call fails it returns an empty string, not defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String value = "";
        try {
            try {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                // If newInstance or the call throws, value stays empty and the lookup is retried
                // below.
                Object invoke = cls.getMethod("get", new Class[]{String.class, String.class}).invoke(cls.newInstance(), new Object[]{key, defaultValue});
                value = (String) invoke;
            } catch (Exception e) {
                Log.e("a", "get: " + e.toString());
            }
        } catch (Throwable th) {
            // Reached only by Errors, because Exceptions are caught inside. One more lookup is
            // made and the Error is rethrown.
            if (TextUtils.isEmpty("")) {
                try {
                    Class<?> cls2 = Class.forName("android.os.SystemProperties");
                    Object invoke2 = cls2.getMethod("get", new Class[]{String.class, String.class}).invoke(cls2, new Object[]{key, defaultValue});
                    String str2 = (String) invoke2;
                } catch (Exception e2) {
                    Log.e("a", "get2: " + e2.toString());
                }
            }
            throw th;
        }
        // An empty value, from a failed first call or an empty property, triggers a static call
        // whose receiver is ignored.
        if (TextUtils.isEmpty(value)) {
            try {
                Class<?> cls3 = Class.forName("android.os.SystemProperties");
                return (String) cls3.getMethod("get", new Class[]{String.class, String.class}).invoke(cls3, new Object[]{key, defaultValue});
            } catch (Exception e3) {
                Log.e("a", "get2: " + e3.toString());
            }
        }
        return value;
    }
}
