package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import com.hpplay.sdk.sink.feature.NetworkBean;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * The network the TV is on: the Wi-Fi it is connected to and whether it serves a hotspot, and the
 * network data the host app gave with its server config (none in this build: the config carries
 * no address, so the device's own is used).
 */
public class NetworkBeanHolder {
    private static final String TAG = "NetworkBeanHolder";
    private static volatile NetworkBean sBean;

    public static NetworkBean getBean() {
        return sBean;
    }

    /** Drops what was taken from the previous server config. */
    public static void refresh() {
        sBean = null;
    }

    private static WifiInfo wifiInfo(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    public static String getSsid(Context context) {
        WifiInfo info = wifiInfo(context);
        if (info == null || info.getSSID() == null) {
            return "";
        }
        return info.getSSID().replace("\"", "");
    }

    public static String getBssid(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? null : info.getBSSID();
    }

    /** 1 for 2.4 GHz, 2 for 5 GHz, 4 for 6 GHz, 0 when not on Wi-Fi. */
    public static int getBand(Context context) {
        WifiInfo info = wifiInfo(context);
        int frequency = info == null ? 0 : info.getFrequency();
        if (frequency >= 2400 && frequency < 2500) {
            return 1;
        } else if (frequency >= 4900 && frequency < 5900) {
            return 2;
        } else if (frequency >= 5925 && frequency < 7125) {
            return 4;
        }
        return 0;
    }

    public static boolean isWifiApOpen(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            Object enabled = WifiManager.class.getMethod("isWifiApEnabled").invoke(wm);
            return Boolean.TRUE.equals(enabled);
        } catch (Exception e) {
            SinkLog.w(TAG, "isWifiApOpen " + e);
            return false;
        }
    }
}
