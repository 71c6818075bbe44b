/*
 * Keeps a process-wide list of client IP addresses so other code can test whether a given IP, or
 * any device at all, is connected. The list exists only after init; before that, addIp ignores its
 * input and every query reports no devices. Adding an IP that is already present does nothing.
 */
package com.ralsadex.multiscreeninteractiontv.httpserver;

import java.util.ArrayList;
import java.util.List;

/**
 * TCLDeviceManager is used to judge if there is device connecting by IP.
 */

public class TCLDeviceManager {

    public String TAG = TCLDeviceManager.class.getSimpleName();
    public static volatile TCLDeviceManager tclDeviceManager = null;
    public List<String> ipList;

    /**
     * Double-checked locking on the volatile field creates a single instance even when several
     * threads call this first.
     */
    public static TCLDeviceManager getInstance() {
        if (tclDeviceManager == null) {
            synchronized (TCLDeviceManager.class) {
                if (tclDeviceManager == null) {
                    tclDeviceManager = new TCLDeviceManager();
                }
            }
        }
        return tclDeviceManager;
    }

    /**
     * Replaces the list with a new empty one, so calling it again forgets every recorded IP.
     */
    public void init() {
        ipList = new ArrayList<>();
    }

    public void addIp(String ip) {
        if (ipList != null && !ipList.contains(ip)) {
            ipList.add(ip);
        }
    }

    public boolean hasIp(String ip) {
        return ipList != null && ipList.contains(ip);
    }

    public boolean hasDevicesConnect() {
        return ipList != null && ipList.size() > 0;
    }

    public void removeIp(String ip) {
        if (ipList != null && ipList.contains(ip)) {
            ipList.remove(ip);
        }
    }
}
