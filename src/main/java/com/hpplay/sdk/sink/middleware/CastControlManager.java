package com.hpplay.sdk.sink.middleware;

import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the SDK knows of each cast session's control: why it stopped (0 while no reason is set),
 * the stop detail, the control type the sender asked for, its last play status and result, and
 * the protocol of the cast started last.
 */
public class CastControlManager {
    private static final String TAG = "CastControlManager";
    private static CastControlManager sInstance;
    private final Map<String, Integer> stopReasons = new ConcurrentHashMap<>();
    private final Map<String, Integer> stopDetails = new ConcurrentHashMap<>();
    private final Map<String, Integer> controlTypes = new ConcurrentHashMap<>();
    private final Map<String, Integer> states = new ConcurrentHashMap<>();
    private final Map<String, Integer> results = new ConcurrentHashMap<>();
    private final Map<String, OutParameters> casts = new ConcurrentHashMap<>();
    private volatile int currentProtocol;
    private volatile boolean enabled;

    public static synchronized CastControlManager getInstance() {
        if (sInstance == null) {
            sInstance = new CastControlManager();
        }
        return sInstance;
    }

    public static synchronized void release() {
        sInstance = null;
    }

    /** On when a cast-control host takes every cast; off in this product, where castMode decides. */
    public boolean isEnabled() {
        return enabled;
    }

    public int getCurrentProtocol() {
        return currentProtocol;
    }

    private static int get(Map<String, Integer> map, String sessionId) {
        Integer value = sessionId == null ? null : map.get(sessionId);
        return value == null ? 0 : value;
    }

    private static void put(Map<String, Integer> map, String sessionId, int value) {
        if (sessionId != null) {
            map.put(sessionId, value);
        }
    }

    public int getStopReason(String sessionId) {
        return get(stopReasons, sessionId);
    }

    public void setStopReason(String sessionId, int reason) {
        put(stopReasons, sessionId, reason);
    }

    public void setStopDetail(String sessionId, int detail) {
        put(stopDetails, sessionId, detail);
    }

    public int getControlType(String sessionId) {
        return get(controlTypes, sessionId);
    }

    public void control(String sessionId, int type) {
        put(controlTypes, sessionId, type);
    }

    public void startCast(OutParameters info) {
        if (info == null) {
            return;
        }
        SinkLog.i(TAG, "startCast " + info.sessionID + " protocol " + info.protocol);
        currentProtocol = info.protocol;
        if (info.sessionID != null) {
            casts.put(info.sessionID, info);
        }
    }

    public void notifyStart(OutParameters info) {
        startCast(info);
    }

    public void notifyStop(OutParameters info) {
        if (info != null) {
            notifyStop(info.sessionID, getStopReason(info.sessionID));
        }
    }

    public void notifyStop(String sessionId, int reason) {
        SinkLog.i(TAG, "notifyStop " + sessionId + " reason " + reason);
        if (sessionId != null) {
            casts.remove(sessionId);
        }
        put(states, sessionId, -1);
    }

    public void onPlayStop(OutParameters info) {
        notifyStop(info);
    }

    public void onCastEnd(String sessionId, int result) {
        put(results, sessionId, result);
        notifyStop(sessionId, getStopReason(sessionId));
    }

    public void notifyStopCode(String sessionId, int code) {
        put(results, sessionId, code);
    }

    public void notifyStatus(String sessionId, int status) {
        put(states, sessionId, status);
    }

    public void sendStatus(String sessionId, int status) {
        put(states, sessionId, status);
    }

    public void updateState(String sessionId, int state) {
        put(states, sessionId, state);
    }

    public void reportState(String sessionId, int state) {
        put(states, sessionId, state);
    }

    public void setCastDataState(String sessionId, int state) {
        put(states, sessionId, state);
    }

    public void sendControl(String sessionId, int type) {
        control(sessionId, type);
    }

    public void reportResult(String sessionId, int result) {
        put(results, sessionId, result);
    }

    public void reportError(String sessionId, int error) {
        put(results, sessionId, error);
    }
}
