package com.hpplay.sdk.sink.util;

import android.content.Context;

public class MacAddressUtil2 {
    public MacAddressUtil2() {
    }
    public static String getMac(Context p0) {
        return null;
    }
    public static String getMacAddress(Context p0) {
        return null;
    }
    public static String getMacByInterface(String p0) {
        return null;
    }
    public static String getMacByIpType(Context p0, int p1) {
        return null;
    }
    public static String getMacByType(Context p0, int p1) {
        return null;
    }
}
