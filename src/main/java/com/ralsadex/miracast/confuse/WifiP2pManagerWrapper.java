package com.ralsadex.miracast.confuse;

import android.net.wifi.p2p.WifiP2pManager;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * The Wi-Fi Direct calls of the sink that are system APIs (device name, WFD info), and the
 * vendor's multi-STA state.
 */
public class WifiP2pManagerWrapper {
    private static final String TAG = "WifiP2pManagerWrapper";
    private final WifiP2pManager manager;

    public WifiP2pManagerWrapper(WifiP2pManager manager) {
        this.manager = manager;
    }

    public void setDeviceName(WifiP2pManager.Channel channel, String name, WifiP2pManager.ActionListener listener) {
        try {
            manager.setDeviceName(channel, name, listener);
        } catch (RuntimeException e) {
            Log.e(TAG, "setDeviceName: " + e);
            listener.onFailure(WifiP2pManager.ERROR);
        }
    }

    public void setWfdInfo(WifiP2pManager.Channel channel, WfdDeviceInfo info, WifiP2pManager.ActionListener listener) {
        try {
            manager.setWfdInfo(channel, info.getWfdInfo(), listener);
        } catch (RuntimeException e) {
            Log.e(TAG, "setWfdInfo: " + e);
            listener.onFailure(WifiP2pManager.ERROR);
        }
    }

    /** The flag asks for a discovery that keeps running; the platform call keeps it until stopped. */
    public void discoverPeers(WifiP2pManager.Channel channel, boolean persistent, WifiP2pManager.ActionListener listener) {
        manager.discoverPeers(channel, listener);
    }

    /** 1 when the platform runs P2P next to the station link (multi-STA), else 0. */
    public int getState() {
        try {
            Method m = WifiP2pManager.class.getMethod("getState");
            return (Integer) m.invoke(manager);
        } catch (Exception e) {
            return 0;
        }
    }
}
