package com.hpplay.sdk.sink.foundation;

public class FoundationState {
    private FoundationState() {
    }
    /** Nothing is held between server runs, so there is nothing to drop. */
    public static void release() {
    }
}
