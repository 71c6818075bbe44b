package com.ralsadex.miracast.confuse;

import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the kernel's ARP table (/proc/net/arp) for one interface: MAC address to IP address of
 * each complete entry.
 */
public class ArpTableReader {
    static String path = "/proc/net/arp";

    public static Map<String, String> readArpTable(String interfaceName) {
        Map<String, String> table = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            reader.readLine();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // IP address, HW type, Flags, HW address, Mask, Device
                String[] f = line.trim().split("\\s+");
                if (f.length >= 6 && f[5].equals(interfaceName) && !"0x0".equals(f[2])
                        && !"00:00:00:00:00:00".equals(f[3])) {
                    table.put(f[3], f[0]);
                }
            }
        } catch (Exception e) {
            Log.e("ArpTableReader", "readArpTable: " + e);
        }
        return table;
    }
}
