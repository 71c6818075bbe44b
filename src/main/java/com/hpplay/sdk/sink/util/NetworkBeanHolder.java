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
    public static String getBssid(Context p0) {
        return null;
    }
    public static boolean isWifiApOpen(Context p0) {
        return false;
    }
}
