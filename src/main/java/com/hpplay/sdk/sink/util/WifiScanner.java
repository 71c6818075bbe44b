package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/** The Wi-Fi networks of the last scan. */
public class WifiScanner {

    public static List<WifiBean> scanWifi(Context context) {
        List<WifiBean> list = new ArrayList<>();
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            for (ScanResult r : wm.getScanResults()) {
                WifiBean bean = new WifiBean();
                bean.wifiSSID = r.SSID;
                bean.wifiBSSID = r.BSSID;
                bean.level = r.level;
                bean.channel = r.frequency > 4900 ? (r.frequency - 5000) / 5 : (r.frequency - 2407) / 5;
                list.add(bean);
            }
        } catch (Exception e) {
            // no permission or no Wi-Fi: no networks
        }
        return list;
    }
}
