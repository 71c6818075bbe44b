package com.ralsadex.component.middleware.util;

/** Analytics of casts: their start, their errors, the mirror's and presentation's durations. */
public final class CastReporter {
    private CastReporter() {
    }

    public static void reportCastStart(String protocol, String playbackType) {
        EventTracker.onEvent("cast_start", protocol + "/" + playbackType);
    }

    public static void reportException(String sourceName, Object sourceId, String deviceId, String errorCode, String message) {
        EventTracker.onEvent("cast_exception", sourceName + "/" + sourceId + "/" + deviceId + "/" + errorCode + "/" + message);
    }

    public static void reportMirrorDuration(int seconds) {
        EventTracker.onEvent("mirror_duration", String.valueOf(seconds));
    }

    public static void reportPresentation(int seconds, int peakItemCount) {
        EventTracker.onEvent("presentation", seconds + "/" + peakItemCount);
    }
}
