package com.hpplay.sdk.sink.util;

public class PlayerStateFormatter {
    public PlayerStateFormatter() {
    }
    public static Object format(int p0) {
        return null;
    }
    public static Object formatState(int p0) {
        return null;
    }
}
