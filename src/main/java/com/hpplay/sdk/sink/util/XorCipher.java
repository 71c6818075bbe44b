package com.hpplay.sdk.sink.util;

public class XorCipher {
    public XorCipher() {
    }
    public static String decrypt(String p0, String p1) {
        return null;
    }
    public static String encrypt(String p0, String p1) {
        return null;
    }
}
