/*
 * Describes the TV's network state: whether it is connected, its IPv4 address, the Ethernet label
 * or Wi-Fi SSID, and the BSSID, all packed into a NetWork. It also lists the interface names that
 * are usable for serving. getNetworkInfo first uses the active network reported by NetworkUtils
 * and falls back to scanning NetworkInterface addresses, with getWifiName supplying SSID and BSSID
 * on both paths. The MAC address is cached in a static field after a successful lookup.
 * updateNetworks chooses between the legacy and the newer ConnectivityManager APIs by SDK level.
 */
package com.ralsadex.multiscreeninteractiontv.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.ralsadex.MultiScreenInteraction_TV.R;
import com.ralsadex.ff.component.utils.common.DeviceUtils;
import com.ralsadex.multiscreeninteractiontv.Logger;

import app.core.MultiScreenApp;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * NetUtils is used to put some methods about net.
 */

public class NetUtils {
    public static final String TAG = "NetUtils";
    /**
     * Values stored in NetWork.type; getNetworkInfo uses 0 for an interface that is neither eth
     * nor wlan.
     */
    public static final int typeEth = 1;
    public static final int typeWifi = 2;
    public static final int typeP2p = 3;
    /**
     * Cached MAC; getMacAddress fills it once a lookup returns a non-empty value.
     */
    public static String mac;

    public static synchronized boolean getAllNetworkStates(Context context) {
        NetworkInfo inet = ((ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        // False when there is no active network (null info), or when it is not both connected and
        // available.
        return inet != null && inet.isConnected() && inet.isAvailable();
    }

    public static String getMacAddress() {
        // A null or empty cache triggers a new lookup, so a failed lookup is retried on the next
        // call.
        if (!TextUtils.isEmpty(mac)){
            return mac;
        }
        try {
            mac = DeviceUtils.getMAC(MultiScreenApp.appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    public static synchronized NetWork getNetworkInfo(Context context) {

        NetWork netWork = new NetWork();

        NetworkUtils.NetBean net = NetworkUtils.getActiveNetworkInfo(context);

        String[] ipTmps = net.getHostAddress().split("\\.");
        if (ipTmps.length >= 2) {
            Logger.d(TAG, "getActiveNetworkInfo = " + ipTmps[ipTmps.length - 2] + "." + ipTmps[ipTmps.length - 1]
                         + ", type=" + net.getType());
        }

        // A non-empty address from NetworkUtils ends the method here. NetBean type 1 fills the
        // Ethernet fields and type 0 fills the Wi-Fi fields; any other type returns connected with
        // the IP set but leaves name and type unset.
        if (!net.getHostAddress().isEmpty()) {
            netWork.setConnect(true);
            netWork.setIp(net.getHostAddress());
            // NetBean type: 1 is ethernet, 0 is wifi
            if (net.getType() == 1) {
                netWork.setName(context.getString(R.string.ethernet));
                netWork.setType(typeEth);
                netWork.setBssid("");
            } else if (net.getType() == 0) {
                String[] tmpName = getWifiName(context);
                if (tmpName.length == 2) {
                    netWork.setName(tmpName[0]);
                    netWork.setBssid(tmpName[1]);
                    netWork.setType(typeWifi);
                }
            }

            return netWork;
        }

        // Fallback when the active network gave no address: scans every non-loopback IPv4 address
        // and skips usb* interfaces.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en != null && en.hasMoreElements(); ) {

                NetworkInterface intf = en.nextElement();

                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        if (intf.getName().toLowerCase().startsWith("usb")) {
                            continue;
                        }

                        String ip = inetAddress.getHostAddress();

                        // An eth address returns at once. A wlan address or an address on another
                        // interface overwrites netWork and the scan goes on, so the last such
                        // address wins unless an eth address turns up later.
                        if (intf.getName().toLowerCase().startsWith("eth")) {
                            netWork.setConnect(true);
                            netWork.setIp(ip);
                            netWork.setName(context.getString(R.string.ethernet));
                            netWork.setType(typeEth);
                            netWork.setBssid("");
                            return netWork;
                        } else if (intf.getName().toLowerCase().startsWith("wlan")) {
                            netWork.setConnect(true);
                            netWork.setIp(ip);
                            netWork.setType(typeWifi);

                            String[] tmpWifi = getWifiName(context);
                            netWork.setName(tmpWifi[0]);
                            netWork.setBssid(tmpWifi[1]);
                        } else {
                            // An address on an unrecognised interface is recorded, but the result
                            // is marked not connected with type 0.
                            netWork.setConnect(false);
                            netWork.setIp(ip);
                            netWork.setType(0);
                            netWork.setName("");
                            netWork.setBssid("");
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.d(TAG, "WifiPreference IpAddress" + ex);
        }
        return netWork;
    }

    /**
     * Returns {ssid, bssid}; both are "" unless the Wi-Fi network is CONNECTED. The ssid is never
     * null, while the bssid is whatever WifiInfo returns.
     */
    public static String[] getWifiName(Context context) {
        String[] names = new String[2];
        String ssid = "";
        String bssid = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo =
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (activeNetInfo != null && activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
            Logger.d(TAG, "getWifiName State.CONNECTED");
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                ssid = info.getSSID();
                bssid = info.getBSSID();
                if (ssid != null) {
                    // Removes the surrounding quotes, e.g. "\"HomeNet\"" becomes "HomeNet". The
                    // length check keeps a lone quote character from reaching substring(1, 0),
                    // which would throw.
                    if (ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() > 1) {
                        ssid = ssid.substring(1, ssid.length() - 1);
                    }
                }
            }
        }
        names[0] = ssid != null ? ssid : "";
        names[1] = bssid;
        return names;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getAllNetworkStates(context);
    }

    /**
     * Reports only whether the Wi-Fi radio is enabled, not whether it is connected.
     */
    public static boolean isWiFiActive(Context inContext) {
        WifiManager wifiManager = (WifiManager) inContext.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return false;
        }
        if (wifiManager.isWifiEnabled()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the names of interfaces judged usable, or null when there are none or no
     * ConnectivityManager is available.
     */
    public static String[] updateNetworks(Context context) {
        Logger.i(TAG, "updateNetworks");
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return null;
        }

        boolean hasWifi = false;
        boolean hasEthernet = false;
        // Below API 21 the legacy per-type NetworkInfo list is used. Otherwise each Network counts
        // only if it has the INTERNET capability, and the |= keeps a flag true once any network of
        // that transport qualifies.
        if (Build.VERSION.SDK_INT < 21) {
            NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
            for (NetworkInfo info : infos) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    hasWifi |= info.isConnected();
                }
                if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    hasEthernet |= info.isConnected();
                }
            }
        } else {
            Network[] networks = connectivityManager.getAllNetworks();
            for (Network n : networks) {
                NetworkCapabilities capabilities = connectivityManager
                        .getNetworkCapabilities(n);
                if (capabilities != null
                        && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    hasWifi |= capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
                if (capabilities != null
                        && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    hasEthernet |= capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
            }
        }
        Logger.i(TAG, "Wifi connected: " + hasWifi);
        Logger.i(TAG, "Ethernet connected: " + hasEthernet);

        String activeName = null;
        boolean isActiveWifi = false;
        boolean isActiveETH = false;
        List<String> validInterfaces = new ArrayList<>();

        // Below API 23 only the active network's type is known and activeName stays null; from API
        // 23 the interface name comes from its LinkProperties.
        if (Build.VERSION.SDK_INT < 23) {
            final NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    isActiveWifi |= info.isConnected();
                } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    isActiveETH |= info.isConnected();
                }
            }
        } else {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                final LinkProperties lp = connectivityManager.getLinkProperties(network);
                if (lp != null) {
                    activeName = lp.getInterfaceName();
                }
                NetworkCapabilities capabilities =
                        connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null
                        && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    isActiveWifi |= capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                } else if (capabilities != null
                        && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    isActiveETH |= capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }

            }
        }

        Logger.i(TAG, "Active network: " + activeName + ", isWifiConn: "
                + isActiveWifi + ", isEthernetConn: " + isActiveETH);
        // An active Wi-Fi or Ethernet network with a known interface name gives a single-entry
        // list; otherwise the allcast NetworkUtils picks names from the flags.
        if (isActiveWifi || isActiveETH) {
            if (activeName != null && !activeName.isEmpty()) {
                validInterfaces.add(activeName);
            } else {
                validInterfaces = com.ralsadex.allcast.sdk.utils.NetworkUtils.getValidNetworkInterfaceNameList(
                        isActiveWifi, isActiveETH);
            }
        } else {
            // With no active network, Wi-Fi is requested only when no Ethernet is connected, so
            // Ethernet takes precedence: hasWifi true and hasEthernet true pass (false, true).
            validInterfaces = com.ralsadex.allcast.sdk.utils.NetworkUtils.getValidNetworkInterfaceNameList(
                    !hasEthernet && hasWifi, hasEthernet);
        }

        // An empty list is turned into null rather than an empty array.
        if (!validInterfaces.isEmpty()) {
            return validInterfaces.toArray(new String[0]);
        }

        return null;
    }
}
