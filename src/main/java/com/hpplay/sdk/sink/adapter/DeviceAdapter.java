package com.hpplay.sdk.sink.adapter;

/** Device adaptations; they hold no state across a service run, so release has nothing to free. */
public class DeviceAdapter {
    public static void release() {
    }
}
