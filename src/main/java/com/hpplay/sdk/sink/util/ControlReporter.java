package com.hpplay.sdk.sink.util;

import android.content.Context;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;

/**
 * Reports the sender's playback controls (start, play, pause, seek, stop) while the vendor's
 * control feature (LelinkCastImpl option 44) is on; off otherwise.
 */
public class ControlReporter {
    private static final String TAG = "ControlReporter";
    private static volatile boolean sEnabled;

    public static void enable() {
        sEnabled = true;
    }

    public static void disable() {
        sEnabled = false;
    }

    public static void reportStart(Context context, OutParameters out) {
        report("start", out);
    }

    public static void reportPlay(Context context, OutParameters out) {
        report("play", out);
    }

    public static void reportPause(Context context, OutParameters out) {
        report("pause", out);
    }

    public static void reportSeek(Context context, OutParameters out) {
        report("seek", out);
    }

    public static void reportStop(Context context, OutParameters out) {
        report("stop", out);
    }

    private static void report(String control, OutParameters out) {
        if (!sEnabled || out == null) {
            return;
        }
        SinkLog.i(TAG, "control " + control + " key: " + out.getKey() + " position: " + out.position);
    }
}
