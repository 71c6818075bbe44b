/*
 * Reads the hand-free system property through reflection. It tries a platform-specific
 * SystemProperties class first and falls back to android.os.SystemProperties. Any lookup or invoke
 * failure is logged and yields null. isOpenHandFree treats only the exact value "1" as on.
 */
package com.ralsadex.ff.component.leanbackrecyclerview.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 查询"手指体验"系统属性
 */
public class HandFreeUtils {
    public static final String TAG = "HandFreeUtils";
    /**
     * 手指体验系统属性key
     */
    public static final String HAND_FREE_KEY = "persist.walleve.handfree";

    /**
     * 通过反射读取系统属性，失败时返回null
     */
    @SuppressLint("PrivateApi")
    public static String getString(String key, String defaultValue) {
        try {
            Class<?> c;
            try {
                c = Class.forName("com.ralsadex.os.system.SystemProperties");
            } catch (Exception e) {
                // Reached when the first class cannot be loaded; if neither class loads, the
                // method returns null instead of defaultValue.
                try {
                    c = Class.forName("android.os.SystemProperties");
                } catch (Exception ex) {
                    Log.e(TAG, "getString exception = " + ex);
                    return null;
                }
            }

            Log.i(TAG, "class = " + c);
            Method get = c.getMethod("get", new Class[]{String.class, String.class});
            // A static get is invoked with a null receiver; otherwise an instance is created to
            // call it on.
            Object newInstance = Modifier.isStatic(get.getModifiers()) ? null : c.newInstance();
            return (String) get.invoke(newInstance, new Object[]{key, defaultValue});
        } catch (Exception e2) {
            Log.e(TAG, "getString exception = " + e2);
        }
        return null;
    }

    /**
     * 查询系统是否开启手指体验
     *
     * @return true 开启了手指体验
     */
    public static boolean isOpenHandFree() {
        // A null result from a failed lookup does not equal "1", so failures report the mode as
        // off.
        String state = getString(HAND_FREE_KEY, "0");
        boolean isOpen = TextUtils.equals(state, "1");
        return isOpen;
    }


}
