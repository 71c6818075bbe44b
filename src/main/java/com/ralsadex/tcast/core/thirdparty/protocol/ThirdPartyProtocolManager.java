package com.ralsadex.tcast.core.thirdparty.protocol;

import com.ralsadex.component.middleware.util.AppLogger;

/** Switch of the third-party feature receiving protocol, which the cloud functions turn on and off. */
public class ThirdPartyProtocolManager {
    private static final String TAG = "ThirdPartyProtocol";
    private static final ThirdPartyProtocolManager INSTANCE = new ThirdPartyProtocolManager();
    private boolean started;

    public static ThirdPartyProtocolManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            AppLogger.info(TAG, "start");
        }
    }

    public synchronized void stop() {
        if (started) {
            started = false;
            AppLogger.info(TAG, "stop");
        }
    }
}
