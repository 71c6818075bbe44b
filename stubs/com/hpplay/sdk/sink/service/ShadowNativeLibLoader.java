// Stand-in for loading the native cast core liblelink: ShadowBridge answers its native methods, so the load counts as done.
package com.hpplay.sdk.sink.service;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = NativeLibLoader.class, isInAndroidSdk = false)
public class ShadowNativeLibLoader {
    @Implementation
    protected static boolean load(String folder) {
        NativeLibLoader.loaded = true;
        return true;
    }
}
