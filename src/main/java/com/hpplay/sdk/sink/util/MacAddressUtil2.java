package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

/**
 * The device's MAC address: the one the Wi-Fi service reports, else read from the network
 * interfaces (eth0, wlan0, then any interface that is up and has an address).
 */
public final class MacAddressUtil2 {
    private MacAddressUtil2() {
    }

    public static String getMac(Context context) {
        String mac = getWifiMac(context);
        if (mac != null) {
            return mac;
        }
        mac = getMacByInterface("eth0");
        if (mac == null) {
            mac = getMacByInterface("wlan0");
        }
        return mac != null ? mac : getMacByIpType(context, 0);
    }

    public static String getMacAddress(Context context) {
        return getMac(context);
    }

    /** The MAC of the named interface, like "aa:bb:cc:dd:ee:ff", or null. */
    public static String getMacByInterface(String name) {
        try {
            return format(NetworkInterface.getByName(name));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The MAC of the first interface that is up and has an address of the IP family: 0 any,
     * 1 IPv4, 2 IPv6.
     */
    public static String getMacByIpType(Context context, int ipType) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                Enumeration<InetAddress> addresses = ni.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress a = addresses.nextElement();
                    boolean match = ipType == 0 || (ipType == 1 && a instanceof Inet4Address)
                            || (ipType == 2 && a instanceof Inet6Address);
                    String mac = match ? format(ni) : null;
                    if (mac != null) {
                        return mac;
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** 0 wired, 1 wireless, other values as getMac. */
    public static String getMacByType(Context context, int type) {
        if (type == 0) {
            return getMacByInterface("eth0");
        }
        if (type == 1) {
            return getMacByInterface("wlan0");
        }
        return getMac(context);
    }

    /** The MAC the Wi-Fi service reports, unless it is the placeholder of a hidden MAC. */
    private static String getWifiMac(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            if (mac == null || mac.startsWith("02:00:00:00") || mac.startsWith("00:00:00:00")) {
                return null;
            }
            return mac.toLowerCase();
        } catch (Exception e) {
            return null;
        }
    }

    private static String format(NetworkInterface ni) throws Exception {
        byte[] hw = ni == null ? null : ni.getHardwareAddress();
        if (hw == null || hw.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : hw) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
