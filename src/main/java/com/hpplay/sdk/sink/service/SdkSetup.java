package com.hpplay.sdk.sink.service;

import android.content.Context;

/**
 * Sets up the business module for the native library path it was given.
 */
public final class SdkSetup {
    private SdkSetup() {
    }

    public static boolean setup(String path, String type, Context context) {
        return NativeLibLoader.load(path);
    }
}
