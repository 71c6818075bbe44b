package com.hpplay.sdk.sink.control;

import com.hpplay.sdk.sink.protocol.OutParameters;

public class ControlDispatcher {
    public ControlDispatcher() {
    }
    public boolean canStartServer() {
        return false;
    }
    private static ControlDispatcher sInstance;
    public static synchronized ControlDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new ControlDispatcher();
        }
        return sInstance;
    }
    public static Object release() {
        return null;
    }
    public Object dispatch(OutParameters p0) {
        return null;
    }
    public Object notifyCast(OutParameters p0) {
        return null;
    }
    public Object stopPlay(Object p0) {
        return null;
    }
    public Object dispatch(OutParameters p0, int p1) {
        return null;
    }
    public Object notifyStatus(OutParameters p0, int p1) {
        return null;
    }
}
