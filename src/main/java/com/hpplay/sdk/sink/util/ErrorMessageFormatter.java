package com.hpplay.sdk.sink.util;

public class ErrorMessageFormatter {
    public ErrorMessageFormatter() {
    }
    public static String formatWhat(int p0) {
        return null;
    }
    public static String formatError(int p0, int p1) {
        return null;
    }
}
