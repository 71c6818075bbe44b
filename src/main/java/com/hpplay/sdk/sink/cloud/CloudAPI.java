package com.hpplay.sdk.sink.cloud;

public class CloudAPI {
    public static String AD_REQUEST_URL;
    public CloudAPI() {
    }
}
