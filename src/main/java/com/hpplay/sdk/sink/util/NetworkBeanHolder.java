package com.hpplay.sdk.sink.util;

import android.content.Context;
import com.hpplay.sdk.sink.feature.NetworkBean;

public class NetworkBeanHolder {
    public NetworkBeanHolder() {
    }
    public static NetworkBean getBean() {
        return null;
    }
    public static Object refresh() {
        return null;
    }
    public static int getBand(Context p0) {
        return 0;
    }
    public static String getBssid(Context p0) {
        return null;
    }
    public static String getSsid(Context p0) {
        return null;
    }
    public static boolean isWifiApOpen(Context p0) {
        return false;
    }
}
