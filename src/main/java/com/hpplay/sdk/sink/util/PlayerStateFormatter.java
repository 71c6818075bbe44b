package com.hpplay.sdk.sink.util;

import com.hpplay.sdk.sink.player.IPlayer;

/** Names of player states for the log. */
public class PlayerStateFormatter {

    /** An IPlayer state, e.g. "PLAYING(3)". */
    public static String format(int state) {
        String name;
        switch (state) {
            case IPlayer.STATE_ERROR: name = "ERROR"; break;
            case IPlayer.STATE_IDLE: name = "IDLE"; break;
            case IPlayer.STATE_PREPARING: name = "PREPARING"; break;
            case IPlayer.STATE_PREPARED: name = "PREPARED"; break;
            case IPlayer.STATE_PLAYING: name = "PLAYING"; break;
            case IPlayer.STATE_PAUSED: name = "PAUSED"; break;
            case IPlayer.STATE_PLAYBACK_COMPLETED: name = "COMPLETED"; break;
            case IPlayer.STATE_STOPPED: name = "STOPPED"; break;
            default: name = "UNKNOWN"; break;
        }
        return name + "(" + state + ")";
    }

    /** A state answered to an outside player control, which uses the same numbers. */
    public static String formatState(int state) {
        return format(state);
    }
}
