package com.hpplay.sdk.sink.api;

public class BleAdvertisePublishState {
    /** Feature.isPublishBlueToothEnable answers this when the device can advertise over BLE. */
    public static final int BLE_ADVERTISE_SUPPORTED = 1;
    public BleAdvertisePublishState() {
    }
}
