package com.hpplay.sdk.sink.middleware;

import com.hpplay.sdk.sink.protocol.OutParameters;

public class CastControlManager {
    public CastControlManager() {
    }
    public int getCurrentProtocol() {
        return 0;
    }
    private static CastControlManager sInstance;
    public static synchronized CastControlManager getInstance() {
        if (sInstance == null) {
            sInstance = new CastControlManager();
        }
        return sInstance;
    }
    public boolean isEnabled() {
        return false;
    }
    public static Object release() {
        return null;
    }
    public int getControlType(String p0) {
        return 0;
    }
    public int getStopReason(String p0) {
        return 0;
    }
    public Object notifyStart(OutParameters p0) {
        return null;
    }
    public Object notifyStop(OutParameters p0) {
        return null;
    }
    public Object onPlayStop(OutParameters p0) {
        return null;
    }
    public Object startCast(OutParameters p0) {
        return null;
    }
    public Object control(String p0, int p1) {
        return null;
    }
    public Object notifyStatus(String p0, int p1) {
        return null;
    }
    public Object notifyStop(String p0, int p1) {
        return null;
    }
    public Object notifyStopCode(String p0, int p1) {
        return null;
    }
    public Object onCastEnd(String p0, int p1) {
        return null;
    }
    public Object reportError(String p0, int p1) {
        return null;
    }
    public Object reportResult(String p0, int p1) {
        return null;
    }
    public Object reportState(String p0, int p1) {
        return null;
    }
    public Object sendControl(String p0, int p1) {
        return null;
    }
    public Object sendStatus(String p0, int p1) {
        return null;
    }
    public Object setCastDataState(String p0, int p1) {
        return null;
    }
    public Object setStopDetail(String p0, int p1) {
        return null;
    }
    public Object setStopReason(String p0, int p1) {
        return null;
    }
    public Object updateState(String p0, int p1) {
        return null;
    }
}
