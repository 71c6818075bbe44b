package com.ralsadex.airplay.confuse;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/** Hex text of bytes, and the IPv4 address of a network interface. */
public class HexDump {
    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    /** The interface's IPv4 address (loopback included), or null. */
    public static InetAddress getInterfaceAddress(String name) {
        try {
            NetworkInterface ni = NetworkInterface.getByName(name);
            if (ni != null) {
                for (Enumeration<InetAddress> e = ni.getInetAddresses(); e.hasMoreElements(); ) {
                    InetAddress a = e.nextElement();
                    if (a instanceof Inet4Address) return a;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
