package com.hpplay.sdk.sink.decoder;

import android.content.Context;

public class DecodeSupportChecker {
    public DecodeSupportChecker() {
    }
    public static String getDecodeList(Context p0) {
        return null;
    }
    public static Object getDecodeName(Context p0) {
        return null;
    }
    public static boolean hasDecodeList(Context p0) {
        return false;
    }
    public static boolean isDecodeSupported(Context p0) {
        return false;
    }
    public static boolean isSupported(Context p0) {
        return false;
    }
}
