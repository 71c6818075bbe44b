package com.ralsadex.adsdk.core;

/**
 * Sends one click report: a GET to the click URL with the cookie and user agent given, on its own
 * thread with the same retries as a PV report.
 */
public final class AdsUploadClickLog {

    private AdsUploadClickLog() {
    }

    public static class Builder {
        private final String mUrl;
        private final String mCookie;
        private final String mUa;

        public Builder(String url, String cookie, String ua) {
            mUrl = url;
            mCookie = cookie;
            mUa = ua;
        }

        public AdsUploadClickLog build() {
            new AdsUploadPVLog(mUrl, mCookie, mUa, false, AdUtil.UPLOAD_PV_CLICK, null).start();
            return new AdsUploadClickLog();
        }
    }
}
