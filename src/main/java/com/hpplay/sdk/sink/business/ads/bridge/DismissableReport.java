package com.hpplay.sdk.sink.business.ads.bridge;

/** An ad report that knows whether the user dismissed the ad. */
public interface DismissableReport {
    boolean getDismiss();
}
