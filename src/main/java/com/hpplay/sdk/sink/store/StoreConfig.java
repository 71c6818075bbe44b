package com.hpplay.sdk.sink.store;

public class StoreConfig {
    public StoreConfig() {
    }
    public static int getMenuIconMode() {
        return 0;
    }
    public static int getPinCodeShowType() {
        return 0;
    }
    public static boolean isScaleTipEnabled() {
        return false;
    }
    public static boolean isShowFps() {
        return false;
    }
}
