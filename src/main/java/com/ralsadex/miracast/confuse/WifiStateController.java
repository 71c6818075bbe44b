package com.ralsadex.miracast.confuse;

import android.net.wifi.WifiManager;
import android.util.Log;

/** Turns Wi-Fi on and off for the sink. */
public class WifiStateController {
    private final WifiManager wifiManager;

    public WifiStateController(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public void setWifiEnabled(boolean enabled) {
        Log.d("WifiStateController", "setWifiEnabled " + enabled + ": " + wifiManager.setWifiEnabled(enabled));
    }
}
