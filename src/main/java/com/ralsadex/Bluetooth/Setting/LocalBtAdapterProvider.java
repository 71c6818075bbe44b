package com.ralsadex.Bluetooth.Setting;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

/**
 * Gives the local adapter; null on a TV without Bluetooth.
 */
public class LocalBtAdapterProvider {
    private static LocalBtAdapterProvider sInstance;
    private final LocalBtAdapter mLocalAdapter;

    private LocalBtAdapterProvider(BluetoothAdapter adapter) {
        mLocalAdapter = new LocalBtAdapter(adapter);
    }

    public static synchronized LocalBtAdapterProvider getInstance(Context context) {
        if (sInstance == null) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                return null;
            }
            sInstance = new LocalBtAdapterProvider(adapter);
        }
        return sInstance;
    }

    public LocalBtAdapter getLocalAdapter() {
        return mLocalAdapter;
    }
}
