package com.hpplay.sdk.sink.util;

import com.hpplay.sdk.sink.protocol.OutParameters;

public class UrlTimeoutChecker {
    public UrlTimeoutChecker() {
    }
    public static Object buildNextDrama() {
        return null;
    }
    public static Object buildPreviousDrama() {
        return null;
    }
    public static Object buildDrama(String p0) {
        return null;
    }
    /**
     * False when the cast url carries an expiry time ("expires", "Expires" or "deadline" in
     * seconds since 1970) that has passed; any other url is taken as valid.
     */
    public static boolean isUrlValid(OutParameters playInfo) {
        String url = playInfo == null ? null : playInfo.getPlayUrl();
        if (url == null) {
            return true;
        }
        try {
            android.net.Uri uri = android.net.Uri.parse(url);
            for (String name : new String[]{"expires", "Expires", "deadline"}) {
                String value = uri.getQueryParameter(name);
                if (value != null && value.matches("\\d{9,11}")) {
                    return Long.parseLong(value) * 1000 > System.currentTimeMillis();
                }
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }
    public static Object post(Object p0) {
        return null;
    }
}
