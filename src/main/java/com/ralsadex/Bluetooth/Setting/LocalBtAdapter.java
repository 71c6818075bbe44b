package com.ralsadex.Bluetooth.Setting;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;

/**
 * The TV's own Bluetooth adapter, as the sink service uses it.
 */
@SuppressLint("MissingPermission")
public class LocalBtAdapter {
    private final BluetoothAdapter mAdapter;

    LocalBtAdapter(BluetoothAdapter adapter) {
        mAdapter = adapter;
    }

    public String getName() {
        return mAdapter.getName();
    }

    public void setName(String name) {
        mAdapter.setName(name);
    }

    public boolean isEnabled() {
        return mAdapter.isEnabled();
    }

    public void enable() {
        mAdapter.enable();
    }

    public void setBluetoothEnabled(boolean enabled) {
        if (enabled) {
            mAdapter.enable();
        } else {
            mAdapter.disable();
        }
    }
}
