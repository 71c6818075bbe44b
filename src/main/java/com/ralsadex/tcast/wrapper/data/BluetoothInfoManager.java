package com.ralsadex.tcast.wrapper.data;

import com.ralsadex.component.hpplaycast.HpplayCastApi;
import com.ralsadex.tcast.AppContextHolder;

import app.component.manager.ComponentManager;

/** Hands the Bluetooth address of the connected phone on to the sink SDK component. */
public class BluetoothInfoManager {
    private static final BluetoothInfoManager INSTANCE = new BluetoothInfoManager();

    public static BluetoothInfoManager getInstance() {
        return INSTANCE;
    }

    public void setPhoneBluetooth(String address) {
        ComponentManager.get(HpplayCastApi.class).setPhoneBluetooth(AppContextHolder.getContext(), address);
    }
}
