package com.hpplay.sdk.sink.business.ads.bridge;

/** The host side of the ad bridge: told when an ad loads, starts and ends. */
public interface AdProcessCallback {
    void onADLoad(ProcessDataReport report, int type);

    void onADStart(ProcessDataReport report, int type);

    void onADEnd(ProcessDataReport report, int type);
}
