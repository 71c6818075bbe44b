package com.hpplay.sdk.sink.util;

/** The L1/R1 buttons of the vendor's dongle remote step through the sender's playlist. */
public class LeboDongleKeys {
    private static LeboDongleKeys sInstance;

    public static synchronized LeboDongleKeys getInstance() {
        if (sInstance == null) {
            sInstance = new LeboDongleKeys();
        }
        return sInstance;
    }

    public void onButtonL1() {
        UrlTimeoutChecker.post(UrlTimeoutChecker.buildPreviousDrama());
    }

    public void onButtonR1() {
        UrlTimeoutChecker.post(UrlTimeoutChecker.buildNextDrama());
    }
}
