package com.hpplay.sdk.sink.business.ads.bridge;

public class ADBridge implements DismissableReport {
    public ADBridge() {
    }
    public Object getDismiss() {
        return null;
    }
}
