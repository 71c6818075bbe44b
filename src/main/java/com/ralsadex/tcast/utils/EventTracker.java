package com.ralsadex.tcast.utils;

import android.util.Pair;

import com.ralsadex.allcast.sdk.api.PlaybackSessionInfo;
import com.ralsadex.allcast.sdk.api.ProtocolSessionInfo;
import com.ralsadex.tcast.core.common.EventCenter;

import java.util.HashMap;
import java.util.Map;

/** Builds the cast service's tracking events and hands them to the EventCenter. */
public class EventTracker {
    private EventTracker() {
    }

    @SafeVarargs
    public static void trackEvent(String name, Pair<String, String>... params) {
        Map<String, String> map = new HashMap<>();
        for (Pair<String, String> p : params) {
            map.put(p.first, p.second);
        }
        EventCenter.getInstance().post(name, map);
    }

    public static void trackSession(String name, Map<String, String> params) {
        EventCenter.getInstance().post(name, params);
    }

    public static Map<String, String> protocolParams(ProtocolSessionInfo psi) {
        Map<String, String> map = new HashMap<>();
        map.put("protocol_type", String.valueOf(psi.protocolType));
        map.put("remote_ip", psi.remoteIP);
        return map;
    }

    public static Map<String, String> playbackParams(PlaybackSessionInfo psi) {
        Map<String, String> map = new HashMap<>();
        map.put("session_type", String.valueOf(psi.sessionType));
        map.put("remote_ip", psi.remoteIP);
        return map;
    }
}
