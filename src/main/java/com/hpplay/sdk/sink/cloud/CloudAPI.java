package com.hpplay.sdk.sink.cloud;

/** The ad server's address, built by {@link ApiUrls#refreshUrls()}. */
public class CloudAPI {
    public static String AD_REQUEST_URL;
}
