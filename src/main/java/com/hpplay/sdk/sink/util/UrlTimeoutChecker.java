package com.hpplay.sdk.sink.util;

import com.hpplay.sdk.sink.protocol.OutParameters;

public class UrlTimeoutChecker {
    public UrlTimeoutChecker() {
    }
    public static Object buildNextDrama() {
        return null;
    }
    public static Object buildPreviousDrama() {
        return null;
    }
    public static Object buildDrama(String p0) {
        return null;
    }
    public static boolean isUrlValid(OutParameters p0) {
        return false;
    }
    public static Object post(Object p0) {
        return null;
    }
}
