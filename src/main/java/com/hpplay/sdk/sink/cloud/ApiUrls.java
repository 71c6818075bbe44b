package com.hpplay.sdk.sink.cloud;

public class ApiUrls {
    public static Object conferenceServerUrl;
    public static String imUrl;
    public ApiUrls() {
    }
    public static Object refreshConferenceUrls() {
        return null;
    }
    public static Object setDomain(Integer p0) {
        return null;
    }
}
