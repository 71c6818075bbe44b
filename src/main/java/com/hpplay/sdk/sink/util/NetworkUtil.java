package com.hpplay.sdk.sink.util;

import android.content.Context;

public class NetworkUtil {

    /** The BSSID of the Wi-Fi the TV is on, "" when none. */
    public static String getBSSID(Context context) {
        String bssid = NetworkBeanHolder.getBssid(context);
        return bssid == null ? "" : bssid;
    }
}
