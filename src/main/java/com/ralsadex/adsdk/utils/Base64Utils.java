package com.ralsadex.adsdk.utils;

import android.util.Base64;

/**
 * Base64 for keys and signatures.
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
