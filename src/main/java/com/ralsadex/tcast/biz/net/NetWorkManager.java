package com.ralsadex.tcast.biz.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ralsadex.multiscreeninteractiontv.net.NetworkUtils;
import com.ralsadex.tcast.AppContextHolder;

import java.util.List;

/** The TV's network as the tcast module sees it, read through the app's NetworkUtils. */
public class NetWorkManager {
    private NetWorkManager() {
    }

    /** The network interfaces the protocol server is to listen on; null when there is none. */
    public static String[] getLocalAddresses() {
        List<String> names = NetworkUtils.getValidNetworkInterfaceNameList(true, true);
        return names == null || names.isEmpty() ? null : names.toArray(new String[0]);
    }

    /** The current network (type 1 Ethernet, 2 Wi-Fi with its SSID) with the device's cast capabilities. */
    public static NetWork getNetWork(Context context) {
        NetworkUtils.NetBean current = NetworkUtils.getActiveNetworkInfo(context);
        NetWork netWork = new NetWork(context);
        netWork.setConnect(!current.getHostAddress().isEmpty());
        netWork.setIp(current.getHostAddress());
        if (current.getType() == NetworkUtils.NetBean.TYPE_ETHERNET) {
            netWork.setType(1);
            netWork.setName("");
            netWork.setBssid("");
        } else if (current.getType() == NetworkUtils.NetBean.TYPE_WIFI) {
            netWork.setType(2);
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String ssid = info == null || info.getSSID() == null ? "" : info.getSSID();
            if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            netWork.setName(ssid);
            netWork.setBssid(info == null ? "" : info.getBSSID());
        }
        return netWork;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
