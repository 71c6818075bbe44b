/*
 * Reaches a system-properties class through reflection and offers string get and set on it. The
 * class is chosen by SDK level once, in the eagerly created singleton. Each call looks its method
 * up again.
 */
package com.ralsadex.adsdk.core;

import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class MSystemProperties {
    private static final String TAG = "MSystemProperties";

    private static MSystemProperties sProper = new MSystemProperties();

    private Class<?> mClass = null;

    private MSystemProperties() {
        try {
            // From SDK 28 a different class is loaded; if loading fails, mClass stays null, get()
            // returns "" and set() does nothing.
            if (Build.VERSION.SDK_INT >= 28) {
                mClass = Class.forName("com.ralsadex.os.system.SystemProperties");
            }else {
                mClass = Class.forName("android.os.SystemProperties");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();

        }
    }

    public synchronized static MSystemProperties getInstance() {
        return sProper;
    }

    public String get(String key, String def) {
        String result = "";
        if (mClass != null) {
            try {
                // Any lookup or invoke failure returns "" rather than def; def comes back only
                // when the target method itself returns it.
                Method method = mClass.getMethod("get", String.class, String.class);

                // Static methods are called without an instance; otherwise a new instance is created
                // for every call, and a failure there also yields "".
                result = (String) method.invoke(Modifier.isStatic(method.getModifiers()) ? null : mClass.newInstance(), key, def);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void set(String key, String value) {
        if (mClass == null) {
            return;
        }
        try {
            // Failures, including a target class without a set(String, String) method, are only
            // printed, so callers cannot tell a write failed.
            Method method = mClass.getMethod("set", String.class, String.class);
            method.invoke(Modifier.isStatic(method.getModifiers()) ? null : mClass.newInstance(), key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
