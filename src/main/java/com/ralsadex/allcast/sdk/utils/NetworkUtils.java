/*
 * Static helpers that inspect the device's network state: whether an active connection exists,
 * which transport it uses, the Wi-Fi subnet broadcast address, and the IPv4 and MAC addresses of
 * named interfaces. The methods share no state and need no call order. A getConnectType result is
 * the input getMacAddress expects, and getMacAddress reads sysfs address files through
 * loadFileAsString. Most failures become sentinel returns (-1, null, false, or an empty string or
 * list); getBroadcastAddress is the one that declares an exception.
 */
package com.ralsadex.allcast.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * 网络相关
 **/
public class NetworkUtils {
    public static final String TAG = "NetworkUtils";

    /**
     * Synchronized on the class. Returns true only when an active network exists and reports
     * itself both connected and available, and false when the connectivity service or the active
     * network is missing.
     */
    public synchronized static boolean getAllNetworkStates(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == mgr) {
            return false;
        }
        NetworkInfo activeInfo = mgr.getActiveNetworkInfo();
        return null != activeInfo && activeInfo.isConnected()
                && activeInfo.isAvailable();
    }

    /**
     * Builds the directed broadcast address of the Wi-Fi subnet from the DHCP lease by forcing
     * every host bit to one. When there is no DHCP info it falls back to the limited broadcast
     * address.
     */
    public static InetAddress getBroadcastAddress(Context context) throws UnknownHostException {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi.getDhcpInfo();
        if (dhcp == null) {
            return InetAddress.getByName("255.255.255.255");
        }
        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        //put each of the 32 bits of the broadcast
        //address that you calculated above into its own
        //cell in an array of 4 bytes.
        for (int k = 0; k < 4; k++) {
            //ANDing with 0x000000FF strips away all but
            //the last 8 bits, making the integer
            //a value between 0 and 255--a valid byte--which
            //allows it to be saved to the byte array.
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);

        }
        // The loop stored the lowest byte first, so 0xFF01A8C0 becomes the bytes 192, 168, 1, 255,
        // which is 192.168.1.255.
        return InetAddress.getByAddress(quads);
    }

    /**
     * 获取连接类型  WIFI - 有线网络 - 移动网络
     *
     * @param context
     * @return 对应类型见  ConnectivityManager 里 MAX_NETWORK_TYPE 变量 或者 NetworkInfo 里类型
     */
    public static int getConnectType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return -1;
        }
        // Before Android M the legacy NetworkInfo type is returned as is, so mobile and other
        // types can come back. From M on, only Ethernet or Wi-Fi networks with internet capability
        // are reported, and everything else yields -1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.getType();
                }
            } catch (Exception e) {
                return -1;
            }
        } else {
            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork != null) {
                LinkProperties linkProperties = cm.getLinkProperties(activeNetwork);
                LogUtil.i(TAG, "Active network: " + ((linkProperties != null) ? linkProperties.getInterfaceName() : ""));
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(activeNetwork);
                // Ethernet is tested first, so a network that reports both transports is classed
                // as Ethernet.
                if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    return ConnectivityManager.TYPE_ETHERNET;
                } else if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    return ConnectivityManager.TYPE_WIFI;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first non-loopback IPv4 address of the named interface. It returns null when the
     * interface does not exist, has only loopback or IPv6 addresses, or enumeration throws.
     */
    public static InetAddress getInetAddressOfNetworkInterface(String interfaceName) {
        try {
            java.net.NetworkInterface netInterface = java.net.NetworkInterface.getByName(interfaceName);
            if (netInterface != null) {
                Enumeration<InetAddress> inetAddressList = netInterface.getInetAddresses();
                for (; inetAddressList != null && inetAddressList.hasMoreElements(); ) {
                    InetAddress inetAddress = inetAddressList.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the hardware address for the transport named by a getConnectType value, and returns an
     * empty string when CacheFunctionUtil.get() yields null. Both the lambda and connectType are
     * handed to staticCache.
     */
    public static String getMacAddress(int connectType) {
        if (CacheFunctionUtil.get() == null)
            return "";
        return CacheFunctionUtil.get().staticCache(() -> {
                    if(connectType == ConnectivityManager.TYPE_WIFI){
                        try {
                            // The sysfs file holds 17 characters such as aa:bb:cc:dd:ee:ff and
                            // then a newline, which the substring drops. If the read failed,
                            // loadFileAsString gives an empty string, substring throws, and the
                            // catch logs it and falls through to the empty result.
                            return loadFileAsString("/sys/class/net/wlan0/address").substring(0, 17);
                        } catch (Exception e) {
                            LogUtil.e(TAG, e.getMessage());
                        }
                    }else if(connectType ==ConnectivityManager.TYPE_ETHERNET){
                        try {
                            return loadFileAsString("/sys/class/net/eth0/address").substring(0, 17);
                        } catch (Exception e) {
                            LogUtil.e(TAG, e.getMessage());
                        }
                    }else if(connectType == 6){
                        // p2p0 接口
                        try {
                            return loadFileAsString("/sys/class/net/p2p0/address").substring(0, 17);
                        } catch (Exception e) {
                            LogUtil.e(TAG, e.getMessage());
                        }
                    }
                    // Reached for any other connectType, or after a logged read failure.
                    return "";
                }
                ,connectType);
    }

    /**
     * Formats the interface's hardware address as lowercase hex pairs joined by colons. It returns
     * null if the interface is missing, has no hardware address, or enumeration throws.
     */
    public static String getMacAddressOfNetworkInterface(String interfaceName) {
        try {
            java.net.NetworkInterface netInterface = java.net.NetworkInterface.getByName(interfaceName);
            if (netInterface != null) {
                byte[] hardwareAddress = netInterface.getHardwareAddress();
                if (hardwareAddress == null) {
                    return null;
                }
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < hardwareAddress.length; i++) {
                    if (i != 0) {
                        sb.append(":");
                    }
                    // Masking turns the signed byte into an unsigned value: (byte)0xAB is -85,
                    // masks to 171 and prints as ab, while a byte of 5 prints as 5 and is padded
                    // to 05 below.
                    String tmp = Integer.toHexString(hardwareAddress[i] & 0xFF);
                    if (tmp.length() == 1) {
                        tmp = "0" + tmp;
                    }
                    sb.append(tmp);
                }
                return sb.toString();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Collects the names of interfaces whose prefix matches an enabled flag (wlan or wlp for
     * Wi-Fi, eth or enp for Ethernet) and that hold at least one non-loopback IPv4 address. With
     * both flags false the list is empty, and a SocketException returns the names gathered so far.
     */
    public static ArrayList<String> getValidNetworkInterfaceNameList(boolean validWifi, boolean validEthernet) {
        ArrayList<String> list = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> interfaceList = NetworkInterface.getNetworkInterfaces();
            for (; interfaceList != null && interfaceList.hasMoreElements(); ) {
                NetworkInterface intf = interfaceList.nextElement();
                if ((validWifi && intf.getName().startsWith("wlan")) ||
                        (validWifi && intf.getName().startsWith("wlp")) ||
                        (validEthernet && intf.getName().startsWith("eth")) ||
                        (validEthernet && intf.getName().startsWith("enp"))) {
                    boolean hasValidAddress = false;
                    Enumeration<InetAddress> addressList = intf.getInetAddresses();
                    for (; addressList != null && addressList.hasMoreElements(); ) {
                        InetAddress addr = addressList.nextElement();
                        if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                            hasValidAddress = true;
                            // One qualifying address is enough, so the scan stops here.
                            break;
                        }
                    }
                    if (hasValidAddress) {
                        list.add(intf.getName());
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the whole file as text in 1024-character chunks. Any failure, a missing file included,
     * is logged and returns an empty string, so callers cannot tell an empty file from an error.
     */
    public static String loadFileAsString(String fileName) {
        FileReader reader;
        StringBuilder stringBuilson = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            reader = new FileReader(fileName);
            bufferedReader = new BufferedReader(reader);
            char[] arr = new char[1024];
            int count = 0;
            while ((count = bufferedReader.read(arr)) != -1) {
                stringBuilson.append(String.valueOf(arr, 0, count));
            }
            return stringBuilson.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, "loadFileAsString e: " + e);
            return "";
        } finally {
            // This is null when the FileReader constructor threw. Closing the buffered reader also
            // closes the FileReader it wraps.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
