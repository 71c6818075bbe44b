/*
 * Static helpers that find the device's active connection type, its IPv4 address and its MAC
 * addresses. getConnectType reads ConnectivityManager and returns a ConnectivityManager TYPE value
 * or -1. getActiveInetAddress maps that type to a Wi-Fi or Ethernet flag, lists the interfaces
 * whose names match and hold a non-loopback IPv4 address, and returns the first one's address.
 * getActiveNetworkInfo packs the type and address into a NetBean. MAC addresses are read either
 * from a sysfs file chosen by connection type or from an interface's hardware address bytes.
 */
package com.ralsadex.multiscreeninteractiontv.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.ralsadex.multiscreeninteractiontv.Logger;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

import okio.BufferedSource;
import okio.Okio;

public class NetworkUtils {
    /**
     * The %s is replaced by an interface name, so wlan0 gives /sys/class/net/wlan0/address.
     */
    public static final String FORMAT_MAC_ADDRESS_PATH = "/sys/class/net/%s/address";
    public static final String TAG = "NetworkUtils";

    /**
     * 获取当前使用的IP地址
     * @return InetAddress
     */
    public synchronized static InetAddress getActiveInetAddress(Context context) {
        // Any type other than Wi-Fi or Ethernet, including -1, leaves both flags false, so the
        // name list is empty and null is returned. getActiveNetworkInfo also holds the class lock
        // and calls this; Java locks are reentrant, so that does not block.
        int type = getConnectType(context);
        boolean isWifi = false;
        boolean isEthernet = false;
        switch (type) {
            case ConnectivityManager.TYPE_WIFI: {
                isWifi = true;
                break;
            }
            case ConnectivityManager.TYPE_ETHERNET: {
                isEthernet = true;
                break;
            }
        }
        ArrayList<String> networkInterfaceNameList = getValidNetworkInterfaceNameList(isWifi && !isEthernet, isEthernet);
        if (networkInterfaceNameList.isEmpty()) {
            return null;
        }
        // Takes the first matching interface in the system's enumeration order.
        return getInetAddressOfNetworkInterface(networkInterfaceNameList.get(0));
    }

    /**
     * 获取有效的网络接口名称列表
     * @param isWifi true表示判断wifi,false表示不判断wifi
     * @param isEthernet true表示判断以太网,false表示不判断以太网
     * @return ArrayList<String>
     */
    public static ArrayList<String> getValidNetworkInterfaceNameList(boolean isWifi, boolean isEthernet) {
        // With both flags false nothing can match and the list stays empty. A SocketException
        // returns whatever was collected before it.
        ArrayList<String> list = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> interfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            while (interfaceEnumeration != null && interfaceEnumeration.hasMoreElements()) {
                NetworkInterface intf = interfaceEnumeration.nextElement();
                if ((isWifi && intf.getName().startsWith("wlan"))
                        ||(isWifi && intf.getName().startsWith("wlp"))
                        ||(isEthernet && intf.getName().startsWith("eth"))
                        ||(isEthernet && intf.getName().startsWith("enp"))) {
                    boolean isOk = false;
                    Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                    while (enumIpAddr != null && enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // An interface qualifies only if it has at least one non-loopback IPv4
                        // address; IPv6-only interfaces are skipped.
                        if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                            isOk = true;
                            break;
                        }
                    }
                    if (isOk) {
                        list.add(intf.getName());
                    }
                }
            }

        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * 根据网络接口名获取IP地址
     * @param name 网络接口名称
     * @return InetAddress
     */
    public static InetAddress getInetAddressOfNetworkInterface(String name) {
        // Returns the first non-loopback IPv4 address of the named interface. It returns null if
        // no interface has that name, if none of its addresses qualify, or if the lookup throws.
        InetAddress ret = null;
        try {
            NetworkInterface intf = NetworkInterface.getByName(name);
            if (intf != null) {
                Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses();
                while (enumIpAddress != null && enumIpAddress.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        ret = inetAddress;
                        break;
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * 网络类型描述类
     */
    public static class NetBean {
        /**
         * These codes belong to NetBean and differ from ConnectivityManager's values;
         * getActiveNetworkInfo translates between them.
         */
        public static final int TYPE_NONE = -1;
        public static final int TYPE_WIFI = 0;
        public static final int TYPE_ETHERNET = 1;
        /**
         * Stays empty when no active IPv4 address is found.
         */
        public String hostAddress = "";
        public int type = TYPE_NONE;

        public String getHostAddress() {
            return hostAddress;
        }

        public int getType() {
            return type;
        }

        @Override
        public String toString() {
            return "NetBean{" +
                    "hostAddress='" + hostAddress + '\'' +
                    ", type=" + type +
                    '}';
        }
    }

    /**
     * 获取当前的网络的IP地址和类型
     * @param context 上下文
     * @return NetBean 网络信息
     */
    public synchronized  static NetBean getActiveNetworkInfo(Context context) {
        // For example, an Ethernet connection gives type NetBean.TYPE_ETHERNET (1), and Wi-Fi
        // gives TYPE_WIFI (0). Any other result gives TYPE_NONE (-1), and in that case hostAddress
        // stays empty, because getActiveInetAddress returns null for other types.
        NetBean netBean = new NetBean();
        int type = getConnectType(context);
        switch (type) {
            case ConnectivityManager.TYPE_WIFI: {
                netBean.type = NetBean.TYPE_WIFI;
                break;
            }
            case ConnectivityManager.TYPE_ETHERNET: {
                netBean.type = NetBean.TYPE_ETHERNET;
                break;
            }
            default:
                netBean.type = NetBean.TYPE_NONE;
                break;
        }
        InetAddress inetAddress =  getActiveInetAddress(context);
        if (inetAddress == null) {
            return netBean;
        }
        netBean.hostAddress = inetAddress.getHostAddress();
        return netBean;
    }

    /**
     * 获取网络类型，对应于ConnectivityManager.xxx，如ConnectivityManager.TYPE_WIFI
     * @param context 上下文
     * @return int 如果无网络返回-1
     */
    public static int getConnectType(Context context) {
        // Returns -1 whenever the connectivity service cannot be obtained or reports no suitable
        // active network.
        ConnectivityManager connectivityManager = null;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception ignore) {
        }
        if (connectivityManager == null) {
            return -1;
        }
        // On M and later, Ethernet is checked before Wi-Fi, and either one also needs the INTERNET
        // capability; any other transport gives -1. Below M the raw NetworkInfo type is returned,
        // so other ConnectivityManager types can appear there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (nc != null
                        && nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    return ConnectivityManager.TYPE_ETHERNET;
                } else if (nc != null
                        && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    return ConnectivityManager.TYPE_WIFI;
                }
            }
            return -1;
        } else {
            try {
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null) {
                    return activeNetInfo.getType();
                } else {
                    return -1;
                }
            } catch (Exception ignore) {
                return -1;
            }
        }
    }


    /**
     * 根据网络类型读取对应网络接口的mac地址
     * @param connectType int
     * @return string mac  address str
     */
    public static  String getMacAddress(int connectType) {
        // Types other than Wi-Fi, Ethernet and 6 keep the eth0 default.
        String network = "eth0";
        if (connectType == ConnectivityManager.TYPE_WIFI) {
            network = "wlan0";
        } else if (connectType == ConnectivityManager.TYPE_ETHERNET){
            network = "eth0";
        } else if (connectType == 6) {
            network = "p2p0";
        }
        File mac = new File(String.format(FORMAT_MAC_ADDRESS_PATH, network));
        // No such interface file yields an empty string instead of null.
        if (!mac.exists()) {
            return "";
        }
        try (BufferedSource source = Okio.buffer(Okio.source(mac))) {
            // Keeps the first 17 characters, the length of a colon-separated six-byte address,
            // which drops the trailing newline in the file. Shorter content makes substring throw,
            // which is logged and gives an empty string.
            return source.readUtf8().substring(0, "12:45:78:ab:xy:mn".length());
        } catch (Exception e) {
            Logger.e(TAG, e);
            return "";
        }
    }

    /**
     * 通过网络接口名称获取mac地址
     * @param name 网络名称
     * @return String
     */
    public static String getMacAddressOfNetworkInterface(String name) {
        // Formats the hardware address as two-digit lowercase hex bytes joined by colons, so bytes
        // 0x0A and 0xFF give 0a:ff. Returns null when the interface is missing, has no hardware
        // address, or the lookup throws.
        try {
            NetworkInterface intf = NetworkInterface.getByName(name);
            if (intf != null) {
                byte[] macBytes = intf.getHardwareAddress();
                if (macBytes == null) {
                    return null;
                }
                StringBuilder res1 = new StringBuilder();
                for (int i = 0; i < macBytes.length; i++) {
                    if (i != 0) {
                        res1.append(":");
                    }
                    // Java bytes are signed, so the mask turns -1 into 255 and the result is ff
                    // instead of ffffffff.
                    String str = Integer.toHexString(macBytes[i] & 0xFF);
                    res1.append((str.length() == 1) ? "0" + str : str);
                }
                return res1.toString();
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
