/*
 * Provides one shared OkHttpClient, built on first use, and a helper that prepares a string value
 * before it is sent.
 */
package com.ralsadex.adsdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.OkHttpClient;

public class NetUtils {
    private static OkHttpClient sClient;

    public static OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .build();
        }
        return sClient;
    }

    /**
     * Returns the text "null" for null and removes newlines. It URL-encodes the value as UTF-8
     * only if some character falls outside 0x20 to 0x7E, so "a b" is returned unchanged while "é"
     * becomes "%C3%A9".
     */
    public static String getValueEncoded(String value) {
        if (value == null)
            return "null";

        value = value.replace("\n", "");

        boolean needEscape = false;

        for (int i = 0, size = value.length(); i < size; i++) {
            char c = value.charAt(i);

            if (c < 0x20 || c >= 0x7f) {
                needEscape = true;
                break;
            }
        }

        if (!needEscape) {
            return value;
        }

        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if UTF-8 encoding throws; the value returned has its newlines already
        // removed.
        return value;
    }
}
