package com.hpplay.sdk.sink.util;

public class PublishInfoUtil {
    public PublishInfoUtil() {
    }
    public static String convert(String p0) {
        return null;
    }
}
