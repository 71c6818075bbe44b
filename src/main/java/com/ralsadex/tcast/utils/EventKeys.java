package com.ralsadex.tcast.utils;

import android.util.SparseArray;

import com.ralsadex.allcast.sdk.api.PlaybackSessionInfo;
import com.ralsadex.allcast.sdk.api.ProtocolSessionInfo;

/** Event names under which the protocol and playback session notifications are tracked. */
public class EventKeys {
    public static final SparseArray<String> PROTOCOL_SESSION_EVENTS = new SparseArray<>();
    public static final SparseArray<String> PLAYBACK_SESSION_EVENTS = new SparseArray<>();

    static {
        PROTOCOL_SESSION_EVENTS.put(ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_SETUP, "airplay_setup");
        PROTOCOL_SESSION_EVENTS.put(ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_TERMINATED, "airplay_terminated");
        PROTOCOL_SESSION_EVENTS.put(ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_SESSION_SETUP, "airplay_session_setup");
        PROTOCOL_SESSION_EVENTS.put(ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_SESSION_ERROR, "airplay_session_error");
        PROTOCOL_SESSION_EVENTS.put(ProtocolSessionInfo.NOTIFY_PROTOCOL_AIRPLAY_SESSION_CLOSED, "airplay_session_closed");
        PROTOCOL_SESSION_EVENTS.put(ProtocolSessionInfo.NOTIFY_PROTOCOL_DMR_SETUP, "dmr_setup");
        PROTOCOL_SESSION_EVENTS.put(ProtocolSessionInfo.NOTIFY_PROTOCOL_DMR_TERMINATED, "dmr_terminated");
        PLAYBACK_SESSION_EVENTS.put(PlaybackSessionInfo.NOTIFY_PLAYBACK_SETUP, "playback_setup");
        PLAYBACK_SESSION_EVENTS.put(PlaybackSessionInfo.NOTIFY_PLAYBACK_TEARDOWN, "playback_teardown");
        PLAYBACK_SESSION_EVENTS.put(PlaybackSessionInfo.NOTIFY_PLAYBACK_ERROR, "playback_error");
    }
}
