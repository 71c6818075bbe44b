package com.hpplay.sdk.sink.service.device;

import android.content.Context;
import com.hpplay.sdk.sink.api.BleAdvertiseListener;

public class BluetoothManager {
    private BluetoothManager() {
    }
    private static BluetoothManager sInstance;
    public static synchronized BluetoothManager getInstance() {
        if (sInstance == null) {
            sInstance = new BluetoothManager();
        }
        return sInstance;
    }
    public void stopBrowse() {
    }
    public void setBleAdvertiseListener(BleAdvertiseListener p0) {
    }
    public void startAdvertise(Context p0) {
    }
    public void startBrowse(Context p0) {
    }
    public void stopAdvertise(Context p0) {
    }
    public void startAdvertise(Context p0, String p1) {
    }
}
