package com.hpplay.sdk.sink.api;

public class BleAdvertisePublishState {
    public static int BLE_ADVERTISE_SUPPORTED;
    public BleAdvertisePublishState() {
    }
}
