package com.hpplay.sdk.sink.service.device;

import android.content.Context;
import com.hpplay.sdk.sink.api.BleAdvertiseListener;

/**
 * BLE advertising of the device code and BLE browsing, as DeviceService publishes; the SDK shows
 * neither the advertisement's format nor what browsing looks for, so it advertises and browses nothing.
 */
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
    public void setBleAdvertiseListener(BleAdvertiseListener listener) {
    }
    public void startAdvertise(Context context) {
    }
    public void startBrowse(Context context) {
    }
    public void stopAdvertise(Context context) {
    }
    public void startAdvertise(Context context, String deviceCode) {
    }
}
