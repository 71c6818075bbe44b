package com.hpplay.sdk.sink.adapter;

import android.content.Context;

public class AdapterHelper {
    public AdapterHelper() {
    }
    public static int getDrainage() {
        return 0;
    }
    public static int getRedirectStatus() {
        return 0;
    }
    public static int getServiceType() {
        return 0;
    }
    public static boolean isAudioPlayerDisabled() {
        return false;
    }
    public static boolean isHisiAudioCastDevice() {
        return false;
    }
    public static boolean isIgnoreAudioFocus() {
        return false;
    }
    public static boolean isMultipleCastEnabled() {
        return false;
    }
    public static boolean isMultipleCastSupported() {
        return false;
    }
    public static boolean isMultipleMode() {
        return false;
    }
    public static boolean isNeSupported() {
        return false;
    }
    public static boolean isZegoRtcSupported() {
        return false;
    }
    public static boolean isAllWinnerDevice(Context p0) {
        return false;
    }
    public static boolean isAudioPlayDelay(Context p0) {
        return false;
    }
    public static boolean mustPlayForeground(Context p0) {
        return false;
    }
    public static int checkForbidden(Context p0, String p1, int p2) {
        return 0;
    }
    public static int getForbiddenCode(Context p0, Object p1, int p2, boolean p3) {
        return 0;
    }
}
