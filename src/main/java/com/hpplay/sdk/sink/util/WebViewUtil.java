package com.hpplay.sdk.sink.util;

public class WebViewUtil {
    public WebViewUtil() {
    }
    public static Object prepareWebView() {
        return null;
    }
}
