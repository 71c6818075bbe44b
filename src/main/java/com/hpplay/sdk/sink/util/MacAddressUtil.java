package com.hpplay.sdk.sink.util;

import android.text.TextUtils;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The MAC address of a sender on the local network, read from the kernel's ARP table and kept
 * per IP until the network changes (reset) or the SDK stops (release).
 */
public class MacAddressUtil {
    private static final String TAG = "MacAddressUtil";
    private static final String ARP_TABLE = "/proc/net/arp";
    private static final String NO_MAC = "00:00:00:00:00:00";
    private static Map<String, String> sCache;

    public static synchronized void init() {
        if (sCache == null) {
            sCache = new ConcurrentHashMap<>();
        }
    }

    public static synchronized void reset() {
        if (sCache != null) {
            sCache.clear();
        }
    }

    public static synchronized void release() {
        sCache = null;
    }

    /** The MAC for ip, or "" when the ARP table has none. */
    public static String getMacByIp(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return "";
        }
        Map<String, String> cache = sCache;
        if (cache != null && cache.containsKey(ip)) {
            return cache.get(ip);
        }
        String mac = readArp(ip);
        if (cache != null && !TextUtils.isEmpty(mac)) {
            cache.put(ip, mac);
        }
        return mac;
    }

    private static String readArp(String ip) {
        // Lines read "IP address  HW type  Flags  HW address  Mask  Device".
        try (BufferedReader reader = new BufferedReader(new FileReader(ARP_TABLE))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] columns = line.trim().split("\\s+");
                if (columns.length >= 4 && ip.equals(columns[0]) && !NO_MAC.equals(columns[3])) {
                    return columns[3];
                }
            }
        } catch (Exception e) {
            SinkLog.w(TAG, "getMacByIp " + e);
        }
        return "";
    }
}
