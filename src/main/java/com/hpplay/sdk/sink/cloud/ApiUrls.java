package com.hpplay.sdk.sink.cloud;

public class ApiUrls {
    public static String FEEDBACK_URL;
    public static int IM_ROOT;
    public static int PLAYER_CONFIG;
    public static int UPDATE_URL;
    public static Object conferenceServerUrl;
    public static String dataReportUrl;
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
