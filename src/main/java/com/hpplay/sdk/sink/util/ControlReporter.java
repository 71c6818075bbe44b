package com.hpplay.sdk.sink.util;

import android.content.Context;
import com.hpplay.sdk.sink.protocol.OutParameters;

public class ControlReporter {
    public ControlReporter() {
    }
    public static Object disable() {
        return null;
    }
    public static boolean enable() {
        return false;
    }
    public static Object reportPause(Context p0, OutParameters p1) {
        return null;
    }
    public static Object reportPlay(Context p0, OutParameters p1) {
        return null;
    }
    public static Object reportSeek(Context p0, OutParameters p1) {
        return null;
    }
    public static Object reportStart(Context p0, OutParameters p1) {
        return null;
    }
    public static Object reportStop(Context p0, OutParameters p1) {
        return null;
    }
}
