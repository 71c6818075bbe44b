package com.hpplay.sdk.sink.store;

/**
 * The screen options the app stored through DeviceStore, read back for the mirror screen.
 */
public class StoreConfig {
    private StoreConfig() {
    }

    /** 1 keeps the mirror menu icon always shown. */
    public static int getMenuIconMode() {
        return DeviceStore.getInt("AlwaysShowMirrorMenuIcon", 0);
    }

    /** -1 when the app never chose how the pin code shows. */
    public static int getPinCodeShowType() {
        return DeviceStore.getInt("PinShowType", -1);
    }

    public static boolean isScaleTipEnabled() {
        return DeviceStore.getBoolean("ScaleViewEnable", false);
    }

    public static boolean isShowFps() {
        return DeviceStore.getBoolean("ShowFps", false);
    }
}
