package com.hpplay.sdk.sink.foundation;

public class FoundationState {
    public FoundationState() {
    }
    public static Object release() {
        return null;
    }
}
