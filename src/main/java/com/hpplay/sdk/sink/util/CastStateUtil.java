package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.content.res.Resources;
import com.hpplay.sdk.sink.business.player.AudioStartTask;
import com.hpplay.sdk.sink.business.player.FfmpegCheckCallback;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.decoder.DecodeSupportChecker;
import java.util.Map;

public class CastStateUtil {
    public static String apiVersionStr = com.hpplay.sdk.sink.upgrade.support.SinkBuildInfo.getVersionName();
    // Set when a cast starts, cleared when one is stopped.
    private static volatile boolean castState;
    public CastStateUtil() {
    }
    public static Object getCastState() {
        return null;
    }
    public static int getFrameHandleType() {
        return 0;
    }
    public static int getMirrorAudioMode() {
        return 0;
    }
    public static boolean isCastState() {
        return castState;
    }
    public static boolean isLiteMode() {
        return false;
    }
    public static String getItemKey(String p0) {
        return null;
    }
    public static Object getSourceInfo(String p0) {
        return null;
    }
    public static int getState(String p0) {
        return 0;
    }
    public static boolean isPreemptExempt(String p0) {
        return false;
    }
    public static boolean isSameSourceDevice(String p0) {
        return false;
    }
    public static boolean isSupportIjkPlayer(Context p0) {
        return false;
    }
    public static Object logState(String p0) {
        return null;
    }
    public static Object prepare(Context p0) {
        return null;
    }
    public static Object prepareCast(Context context) {
        castState = true;
        return null;
    }
    public static Object record(String p0) {
        return null;
    }
    public static Object setState(String state) {
        if ("stop".equals(state)) {
            castState = false;
        }
        return null;
    }
    /** Tells the callback whether the local ffmpeg decoder serves this device. */
    public static boolean checkFfmpeg(Context context, FfmpegCheckCallback callback) {
        boolean supported = DecodeSupportChecker.isSupported(context);
        if (callback != null) {
            callback.onResult(supported);
        }
        return supported;
    }
    public static Object execute(Context p0, AudioStartTask p1) {
        return null;
    }
    public static Map<String,String> getAudioHeaders(Context p0, OutParameters p1) {
        return null;
    }
    public static boolean isDlnaRotate(int p0, OutParameters p1) {
        return false;
    }
    public static boolean isRotateSupported(Object p0, OutParameters p1) {
        return false;
    }
    public static boolean isTclRotate(int p0, OutParameters p1) {
        return false;
    }
    public static int[] calculateSize(boolean p0, int p1, int p2, OutParameters p3) {
        return null;
    }
    /**
     * Fits the video's width/height into the screen keeping its aspect ratio; a portrait view has
     * the screen's sides swapped. Returns null when a side is unknown.
     */
    public static int[] computeSize(boolean portrait, int width, int height, OutParameters playInfo) {
        int screenW = Utils.SCREEN_WIDTH > 0 ? Utils.SCREEN_WIDTH : Resources.getSystem().getDisplayMetrics().widthPixels;
        int screenH = Utils.SCREEN_HEIGHT > 0 ? Utils.SCREEN_HEIGHT : Resources.getSystem().getDisplayMetrics().heightPixels;
        if (portrait) {
            int t = screenW;
            screenW = screenH;
            screenH = t;
        }
        if (width <= 0 || height <= 0 || screenW <= 0 || screenH <= 0) {
            return null;
        }
        double scale = Math.min((double) screenW / width, (double) screenH / height);
        return new int[]{(int) Math.round(width * scale), (int) Math.round(height * scale)};
    }
}
