package com.hpplay.sdk.sink.business.ads.bridge;

/** Base of the ad processors: keeps whether the user dismissed the ad shown. */
public class ADBridge implements DismissableReport {
    protected boolean dismiss;

    @Override
    public boolean getDismiss() {
        return dismiss;
    }
}
