package com.hpplay.sdk.sink.protocol;

public class SceneHelper {
    public SceneHelper() {
    }
    public static boolean isPortrait() {
        return false;
    }
}
