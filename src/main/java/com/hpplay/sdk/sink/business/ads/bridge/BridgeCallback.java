package com.hpplay.sdk.sink.business.ads.bridge;

/** An ad processor tells its bridge when its ad loads, starts and ends (type: the ad type). */
public interface BridgeCallback {
    void onADLoad(ProcessDataReport report, int type);

    void onADStart(ProcessDataReport report, int type);

    void onADEnd(ProcessDataReport report, int type);
}
