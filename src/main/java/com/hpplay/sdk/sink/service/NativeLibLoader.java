package com.hpplay.sdk.sink.service;

import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * Loads the native cast core (liblelink) from the given folder, or from the app's libraries when
 * none is given. Until it is loaded, the bridge refuses every native call.
 */
public final class NativeLibLoader {
    private static final String TAG = "NativeLibLoader";
    public static volatile boolean loaded;

    private NativeLibLoader() {
    }

    public static synchronized boolean load(String folder) {
        if (loaded) {
            return true;
        }
        try {
            if (folder == null || folder.isEmpty()) {
                System.loadLibrary("lelink");
            } else {
                System.load(folder + "/liblelink.so");
            }
            loaded = true;
        } catch (Throwable e) {
            SinkLog.w(TAG, "native core not loaded: " + e);
        }
        return loaded;
    }
}
