package com.hpplay.sdk.sink.service.device;

import android.content.Context;
import com.hpplay.sdk.sink.api.BleAdvertiseListener;

public class BluetoothManager {
    public BluetoothManager() {
    }
    private static BluetoothManager sInstance;
    public static synchronized BluetoothManager getInstance() {
        if (sInstance == null) {
            sInstance = new BluetoothManager();
        }
        return sInstance;
    }
    public Object stopBrowse() {
        return null;
    }
    public Object setBleAdvertiseListener(BleAdvertiseListener p0) {
        return null;
    }
    public Object startAdvertise(Context p0) {
        return null;
    }
    public Object startBrowse(Context p0) {
        return null;
    }
    public Object stopAdvertise(Context p0) {
        return null;
    }
    public Object startAdvertise(Context p0, String p1) {
        return null;
    }
}
