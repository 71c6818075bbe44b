package com.hpplay.sdk.sink.util;

import com.hpplay.sdk.sink.player.IPlayer;

/** The failure texts reported for a player error (what) and its detail (extra). */
public class ErrorMessageFormatter {

    public static String formatWhat(int what) {
        switch (what) {
            case IPlayer.MEDIA_ERROR_UNKNOWN: return "MEDIA_ERROR_UNKNOWN";
            case IPlayer.MEDIA_ERROR_SERVER_DIED: return "MEDIA_ERROR_SERVER_DIED";
            case IPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK: return "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
            case IPlayer.MEDIA_ERROR_IO: return "MEDIA_ERROR_IO";
            case IPlayer.MEDIA_ERROR_MALFORMED: return "MEDIA_ERROR_MALFORMED";
            case IPlayer.MEDIA_ERROR_UNSUPPORTED: return "MEDIA_ERROR_UNSUPPORTED";
            case IPlayer.MEDIA_ERROR_TIMED_OUT: return "MEDIA_ERROR_TIMED_OUT";
            case IPlayer.MEDIA_ERROR_EXTRA_RESOURCE_UNREACHABLE: return "MEDIA_ERROR_RESOURCE_UNREACHABLE";
            case IPlayer.MEDIA_ERROR_IJK_PLAYER: return "MEDIA_ERROR_IJK_PLAYER";
            default: return "MEDIA_ERROR_" + what;
        }
    }

    /** what and extra, e.g. "MEDIA_ERROR_IO/-1004". */
    public static String formatError(int what, int extra) {
        return formatWhat(what) + "/" + extra;
    }
}
