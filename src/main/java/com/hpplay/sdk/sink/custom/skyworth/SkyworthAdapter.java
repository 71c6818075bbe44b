package com.hpplay.sdk.sink.custom.skyworth;

/** Skyworth dongle adaptations; none keeps state across a service run, so release frees nothing. */
public class SkyworthAdapter {
    public static void release() {
    }
}
