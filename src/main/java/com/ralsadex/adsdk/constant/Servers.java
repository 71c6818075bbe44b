package com.ralsadex.adsdk.constant;

/**
 * Base addresses of the ad servers. The vendor's addresses are not part of this tree; the
 * settings persist.url.adsdk, persist.urltcl.adsdk, persist.huanurl.adsdk and
 * persist.url.jiamiserver name the servers to use.
 */
public final class Servers {

    public static final class Urls {
        public static final String SERVER_URL = "";
        public static final String SERVER_TCL_URL = "";
        public static final String DEBUG_SERVER_URL = "";
        public static final String HUAN_SERVER_URL = "";
        public static final String HUAN_SERVER_URL_DEBUG = "";
        public static final String JIAMI_SERVER_URL = "";
    }

    public static String getServerUrl() {
        return Urls.SERVER_URL;
    }

    public static String getServerTCLUrl() {
        return Urls.SERVER_TCL_URL;
    }

    public static String getDebugServerUrl() {
        return Urls.DEBUG_SERVER_URL;
    }
}
