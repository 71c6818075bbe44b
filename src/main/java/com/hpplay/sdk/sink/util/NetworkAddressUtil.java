package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

/**
 * The device's IPv4 address: the Wi-Fi one the system reports, else the first address of an
 * interface that is up. getIpAddress answers from the last update, syncIpAddress reads anew.
 */
public class NetworkAddressUtil {
    private static NetworkAddressUtil sInstance;
    private Context mContext;
    private volatile String mIp;

    public static synchronized NetworkAddressUtil getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkAddressUtil();
        }
        return sInstance;
    }

    public void init(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    public String getIpAddress(Context context) {
        if (mIp == null) {
            updateIpAddress(context);
        }
        return mIp;
    }

    public String syncIpAddress(Context context) {
        updateIpAddress(context);
        return mIp;
    }

    public void updateIpAddress(Context context) {
        init(context);
        mIp = readIp();
    }

    /** True when a network is connected (or an address is found without the system's view). */
    public boolean hasValidNet(Context context) {
        init(context);
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnected();
            }
        } catch (Exception e) {
            // fall back to the interfaces
        }
        return readIp() != null;
    }

    private String readIp() {
        String ip = wifiIp();
        return ip != null ? ip : interfaceIp();
    }

    private String wifiIp() {
        try {
            WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            int ip = info == null ? 0 : info.getIpAddress();
            if (ip == 0) {
                return null;
            }
            return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
        } catch (Exception e) {
            return null;
        }
    }

    private static String interfaceIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = ni.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress a = addresses.nextElement();
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
