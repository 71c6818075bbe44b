package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.bean.cloud.SwitchBean;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * The cloud's switches for this device. They come with the authorization answer (AuthManager);
 * until one arrives, and after reload, the defaults of SwitchBean apply.
 */
public class CloudConfig {
    private static final String TAG = "CloudConfig";
    private static CloudConfig sInstance;
    private volatile SwitchBean switches = new SwitchBean();

    public static synchronized CloudConfig getInstance() {
        if (sInstance == null) {
            sInstance = new CloudConfig();
        }
        return sInstance;
    }

    public static synchronized void release() {
        sInstance = null;
    }

    void update(SwitchBean bean) {
        if (bean != null) {
            SinkLog.i(TAG, "update switches");
            switches = bean;
        }
    }

    /** Drops the switches and asks the cloud again. */
    public void reload() {
        switches = new SwitchBean();
        AuthManager.getInstance().startAuth();
    }

    public boolean isBroadcastEnabled() {
        return switches.brsearch == 1;
    }

    /** No switch turns the whole SDK off in this build. */
    public boolean isDisabled() {
        return false;
    }

    public boolean isDataReportEnabled() {
        return switches.wr == 1;
    }

    public boolean isDlnaEnabled() {
        return switches.dlna == 1;
    }

    public int isDlnaLelinkSwitchOn() {
        return switches.dls;
    }

    /** Only a GSLB address from the cloud makes this true; the switches carry none. */
    public boolean isGslbValid() {
        return false;
    }

    public boolean isIMEnabled() {
        return switches.im == 1;
    }

    public boolean isImSwitchOn() {
        return switches.yim == 1;
    }

    public boolean isLelinkFpEnabled() {
        return switches.lelinkfp == 1;
    }

    public boolean isOutsideControlForbidden() {
        return switches.castControl == 0;
    }

    public boolean isPlayerConfigEnabled() {
        return switches.player == 1;
    }

    /** RTC mirroring needs a server this build has no address for. */
    public boolean isRtcEnabled() {
        return false;
    }

    public boolean isSaveTipEnabled() {
        return switches.msshow == 1;
    }

    public boolean isUrlCastAdEnabled() {
        return switches.ad == 1;
    }

    public boolean shouldUseSdkAdPlayer() {
        return switches.lelinkplayer == 1;
    }
}
