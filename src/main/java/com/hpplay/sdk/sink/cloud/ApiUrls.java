package com.hpplay.sdk.sink.cloud;

/**
 * Addresses of the cloud services. All of them hang off one server base, {@link #cloudServerUrl},
 * which the host sets (no cloud is asked while it is empty); setDomain and a new base rebuild them.
 * imUrl is the IM server that the IM root request answers.
 */
public class ApiUrls {
    public static String cloudServerUrl;
    public static String AUTH_URL;
    public static String FEEDBACK_URL;
    public static String IM_ROOT;
    public static String PLAYER_CONFIG;
    public static String UPDATE_URL;
    public static String conferenceServerUrl;
    public static String dataReportUrl;
    public static String imUrl;
    private static int sDomain;

    public static void setDomain(Integer domain) {
        sDomain = domain == null ? 0 : domain;
        refreshUrls();
    }

    /** Rebuilds every cloud address from cloudServerUrl; the feedback page is told the domain. */
    public static void refreshUrls() {
        String base = cloudServerUrl;
        if (base == null || base.isEmpty()) {
            AUTH_URL = FEEDBACK_URL = IM_ROOT = PLAYER_CONFIG = UPDATE_URL = dataReportUrl = CloudAPI.AD_REQUEST_URL = null;
            return;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        AUTH_URL = base + "/auth";
        FEEDBACK_URL = base + "/feedback?domain=" + sDomain;
        IM_ROOT = base + "/im/root";
        PLAYER_CONFIG = base + "/player/config";
        UPDATE_URL = base + "/update/check?";
        dataReportUrl = base + "/report?";
        CloudAPI.AD_REQUEST_URL = base + "/ad/request";
    }

    /** The conference server is used as it was given; no conference address is derived here. */
    public static void refreshConferenceUrls() {
    }
}
