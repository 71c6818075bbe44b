package com.hpplay.sdk.sink.cloud;

import com.hpplay.sdk.sink.middleware.CastControlManager;
import com.hpplay.sdk.sink.protocol.OutParameters;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follows each cast (by its key) from dispatch to end and reports to the cloud how it went: a
 * refused dispatch with its stop reason, a failure with its codes, a success once, and the end
 * with the time since the cast was dispatched.
 */
public class CastFailureReporter {
    private static final Map<String, Long> sStartTimes = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> sSucceeded = new ConcurrentHashMap<>();

    /** A cast reached the player screen. */
    public static void onDispatch(OutParameters playInfo) {
        if (playInfo != null) {
            sStartTimes.put(playInfo.getKey(), System.currentTimeMillis());
            sSucceeded.remove(playInfo.getKey());
        }
    }

    public static void recordPlayInfo(OutParameters playInfo) {
        if (playInfo != null && !sStartTimes.containsKey(playInfo.getKey())) {
            onDispatch(playInfo);
        }
    }

    public static void reportStart(OutParameters playInfo) {
        recordPlayInfo(playInfo);
    }

    public static void reportPlayInfo(OutParameters playInfo) {
        recordPlayInfo(playInfo);
    }

    /** A cast that was not played: the reason is the stop reason set for its session. */
    public static void report(OutParameters playInfo) {
        if (playInfo == null) {
            return;
        }
        int reason = CastControlManager.getInstance().getStopReason(playInfo.sessionID);
        CloudReporter.getInstance().reportFailed(playInfo, String.valueOf(reason), "dispatch", null);
    }

    public static void reportSuccess(OutParameters playInfo) {
        if (playInfo == null || sSucceeded.put(playInfo.getKey(), true) != null) {
            return;
        }
        recordPlayInfo(playInfo);
        CloudReporter.getInstance().reportSuccess(playInfo, "");
    }

    public static void reportPlaying(OutParameters playInfo) {
        reportSuccess(playInfo);
    }

    public static void reportFailure(OutParameters playInfo) {
        reportFailure(playInfo, "failed", null, null);
    }

    public static void reportFailed(OutParameters playInfo, String errorCode, String errorInfo) {
        reportFailure(playInfo, errorCode, errorInfo, null);
    }

    public static void reportError(OutParameters playInfo, int what, int extra) {
        reportFailure(playInfo, String.valueOf(what), String.valueOf(extra), null);
    }

    public static void reportFailure(OutParameters playInfo, String error, String detail, String log) {
        if (playInfo != null) {
            CloudReporter.getInstance().reportFailed(playInfo, error, detail, log);
        }
    }

    public static void reportStop(OutParameters playInfo) {
        reportEnd(playInfo, 0, 0, 0, -1);
    }

    public static void reportRelease(OutParameters playInfo) {
        reportEnd(playInfo, 0, 0, 0, -1);
    }

    public static void reportAudioEnd(OutParameters playInfo) {
        reportEnd(playInfo, 0, 0, 0, -1);
    }

    public static void reportPhotoEnd(OutParameters playInfo) {
        reportEnd(playInfo, 0, 0, 0, -1);
    }

    public static void reportVideoEnd(OutParameters playInfo, int width, int height, String codec,
                                      long playDuration, long position, int playCount) {
        reportEnd(playInfo, width, height, playDuration, playCount);
    }

    public static void reportPlayResult(OutParameters playInfo, int width, int height, String codec,
                                        long playDuration, long position, int playCount) {
        reportEnd(playInfo, width, height, playDuration, playCount);
    }

    private static void reportEnd(OutParameters playInfo, int width, int height, long playDuration, int playCount) {
        if (playInfo == null) {
            return;
        }
        Long start = sStartTimes.remove(playInfo.getKey());
        sSucceeded.remove(playInfo.getKey());
        long duration = start == null ? 0 : System.currentTimeMillis() - start;
        int reason = CastControlManager.getInstance().getStopReason(playInfo.sessionID);
        CloudReporter.getInstance().reportEnd(playInfo, duration, playDuration, reason, playCount, width, height, -1);
    }
}
