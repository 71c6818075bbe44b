package com.hpplay.sdk.sink.control;

import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * Tells an outside controller what the receiver does with casts. Without such a controller the
 * server may always start and the notices are only logged.
 */
public class ControlDispatcher {
    private static final String TAG = "ControlDispatcher";
    private static ControlDispatcher sInstance;

    public static synchronized ControlDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new ControlDispatcher();
        }
        return sInstance;
    }

    public static synchronized void release() {
        sInstance = null;
    }

    public boolean canStartServer() {
        return true;
    }

    public void dispatch(OutParameters playInfo) {
        dispatch(playInfo, 0);
    }

    public void dispatch(OutParameters playInfo, int status) {
        SinkLog.i(TAG, "dispatch " + (playInfo == null ? null : playInfo.getKey()) + " status " + status);
    }

    public void notifyCast(OutParameters playInfo) {
        SinkLog.i(TAG, "notifyCast " + (playInfo == null ? null : playInfo.getKey()));
    }

    public void notifyStatus(OutParameters playInfo, int status) {
        SinkLog.i(TAG, "notifyStatus " + (playInfo == null ? null : playInfo.getKey()) + " " + status);
    }

    public void stopPlay(Object playInfo) {
        SinkLog.i(TAG, "stopPlay " + playInfo);
    }
}
