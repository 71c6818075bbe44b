package com.hpplay.sdk.sink.cloud;

public class CloudConfig {
    public CloudConfig() {
    }
    private static CloudConfig sInstance;
    public static synchronized CloudConfig getInstance() {
        if (sInstance == null) {
            sInstance = new CloudConfig();
        }
        return sInstance;
    }
    public boolean isBroadcastEnabled() {
        return false;
    }
    public boolean isDisabled() {
        return false;
    }
    public boolean isDlnaEnabled() {
        return false;
    }
    public int isDlnaLelinkSwitchOn() {
        return 0;
    }
    public boolean isGslbValid() {
        return false;
    }
    public boolean isIMEnabled() {
        return false;
    }
    public boolean isImSwitchOn() {
        return false;
    }
    public boolean isLelinkFpEnabled() {
        return false;
    }
    public boolean isOutsideControlForbidden() {
        return false;
    }
    public boolean isPlayerConfigEnabled() {
        return false;
    }
    public boolean isRtcEnabled() {
        return false;
    }
    public boolean isSaveTipEnabled() {
        return false;
    }
    public boolean isUrlCastAdEnabled() {
        return false;
    }
    public static Object release() {
        return null;
    }
    public Object reload() {
        return null;
    }
    public boolean shouldUseSdkAdPlayer() {
        return false;
    }
}
