package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.protocol.OutParameters;

public class CastFailureReporter {
    public CastFailureReporter() {
    }
    public static Object onDispatch(OutParameters p0) {
        return null;
    }
    public static Object recordPlayInfo(OutParameters p0) {
        return null;
    }
    public static Object report(OutParameters p0) {
        return null;
    }
    public static Object reportAudioEnd(OutParameters p0) {
        return null;
    }
    public static Object reportFailure(OutParameters p0) {
        return null;
    }
    public static Object reportPhotoEnd(OutParameters p0) {
        return null;
    }
    public static Object reportPlayInfo(OutParameters p0) {
        return null;
    }
    public static Object reportPlaying(OutParameters p0) {
        return null;
    }
    public static Object reportRelease(OutParameters p0) {
        return null;
    }
    public static Object reportStart(OutParameters p0) {
        return null;
    }
    public static Object reportStop(OutParameters p0) {
        return null;
    }
    public static Object reportSuccess(OutParameters p0) {
        return null;
    }
    public static Object reportError(OutParameters p0, int p1, int p2) {
        return null;
    }
    public static Object reportFailed(OutParameters p0, String p1, String p2) {
        return null;
    }
    public static Object reportFailure(OutParameters p0, String p1, String p2, String p3) {
        return null;
    }
    public static Object reportPlayResult(OutParameters p0, int p1, int p2, String p3, long p4, long p5, int p6) {
        return null;
    }
    public static Object reportVideoEnd(OutParameters p0, int p1, int p2, String p3, long p4, long p5, int p6) {
        return null;
    }
}
