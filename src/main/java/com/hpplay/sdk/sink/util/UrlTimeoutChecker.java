package com.hpplay.sdk.sink.util;

import com.hpplay.sdk.sink.protocol.OutParameters;

public class UrlTimeoutChecker {
    public UrlTimeoutChecker() {
    }
    public static boolean isUrlValid(OutParameters p0) {
        return false;
    }
}
