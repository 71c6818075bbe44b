package com.ralsadex.adsdk.info;

/**
 * One exposure report to send: its URL, cookie and user agent, and whether it goes to a third
 * party server or returns a cookie to keep.
 */
public class AdExposureEntity {
    public String url;
    public String cookie;
    public String ua;
    public boolean sendCookie;
    public boolean thirdServer;

    @Override
    public String toString() {
        return "AdExposureEntity{" + url + ", thirdServer=" + thirdServer + "}";
    }
}
