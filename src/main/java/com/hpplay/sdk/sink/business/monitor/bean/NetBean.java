/*
 * Takes a one-time snapshot of Wi-Fi when constructed. It reads the current SSID and band, scans
 * and sorts the networks, picks out the connected one by BSSID and keeps a short list of the
 * others. The two getters then rate a signal level and count channel crowding within that same
 * scan.
 */
package com.hpplay.sdk.sink.business.monitor.bean;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.sdk.sink.util.NetworkBeanHolder;
import com.hpplay.sdk.sink.util.WifiBean;
import com.hpplay.sdk.sink.util.WifiScanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 已连接的wifi
 * 周边的wifi列表
 */
public class NetBean {

    /**
     * ssid 当前ssid
     */
    public String ssid;
    public int band = 0;
    public WifiBean connectedWifi;
    public List<WifiBean> wifiList = new ArrayList<>();
    private List<WifiBean> allWifi;

    public NetBean(Context context) {
        ssid = NetworkBeanHolder.getSsid(context);
        band = NetworkBeanHolder.getBand(context);
        String connectedBssid = null;
        // The BSSID is looked up only for bands 1, 2 and 4, and otherwise it stays null.
        if (band == 1
                || band == 2
                || band == 4) {
            connectedBssid = NetworkBeanHolder.getBssid(context);
        }
        allWifi = WifiScanner.scanWifi(context);
        Collections.sort(allWifi);
        for (int i = 0; i < allWifi.size(); i++) {
            WifiBean wifi = allWifi.get(i);
            if (TextUtils.equals(wifi.wifiBSSID, connectedBssid)) {
                connectedWifi = wifi;
                continue;
            }
            // Adding while the size is at most 3 can admit a fourth entry. With a BSSID still
            // unmatched, the loop keeps scanning after three, adds one more, then only looks for
            // the connected network.
            if (wifiList.size() <= 3) {
                wifiList.add(wifi);
            }
            if (wifiList.size() >= 3) {
                if (TextUtils.isEmpty(connectedBssid)) break;
                if (!TextUtils.isEmpty(connectedBssid) && connectedWifi != null) break;
            }
        }
    }

    public String getChannelCongestion(int channel) {
        if (allWifi == null) {
            return "";
        } else {
            // Counts every scanned network on the channel, the connected one included. For
            // example, 6 matches gives "拥堵/6" and 0 gives "/0".
            int sameChanel = 0;
            for (WifiBean wifi : allWifi) {
                if (channel == wifi.channel) {
                    sameChanel++;
                }
            }
            String congestionStatus = "";
            if (sameChanel > 10) {
                congestionStatus = "极度拥堵";
            } else if (sameChanel > 4) {
                congestionStatus = "拥堵";
            } else if (sameChanel > 1) {
                congestionStatus = "良好";
            } else if (sameChanel == 1) {
                congestionStatus = "极好";
            }
            return congestionStatus + "/" + sameChanel;
        }
    }

    public String getSignalQuality(int level) {
        String signalQuality = "弱";
        // For example, -45 gives 强, -65 gives 普通 and -80 keeps 弱.
        if (level >= -50) {
            signalQuality = "强";
        } else if (level >= -70) {
            signalQuality = "普通";
        }
        return signalQuality;
    }
}
