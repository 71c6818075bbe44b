/*
 * Converts between JSON text and objects with a new Gson per call. Instead of throwing, it returns
 * null or an empty string when the input is empty, null or cannot be converted.
 */
package com.ralsadex.adsdk.ui.util;

import android.text.TextUtils;

import com.google.gson.Gson;

public class JsonUtil {
    public static <T> T fromJsonStr(String str, Class<T> clazz) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(str, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJsonStr(Object object) {
        String jsonStr = "";
        if (object == null) {
            return jsonStr;
        }
        try {
            Gson gson = new Gson();
            jsonStr = gson.toJson(object);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return jsonStr;
    }
}
