package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.content.res.Resources;
import com.hpplay.sdk.sink.business.player.AudioStartTask;
import com.hpplay.sdk.sink.business.player.FfmpegCheckCallback;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.decoder.DecodeSupportChecker;
import android.text.TextUtils;
import com.hpplay.common.asyncmanager.AsyncManager;
import com.hpplay.sdk.sink.bean.LelinkDeviceBean;
import com.hpplay.sdk.sink.business.BusinessManager;
import com.hpplay.sdk.sink.protocol.BridgeContext;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's view of what is being cast: whether a cast runs, which sender's cast is shown
 * on the player screen, what a sender told at connect time, and the rules that read them.
 */
public class CastStateUtil {
    private static final String TAG = "CastStateUtil";
    public static String apiVersionStr = com.hpplay.sdk.sink.upgrade.support.SinkBuildInfo.getVersionName();
    // Set when a cast starts, cleared when one is stopped.
    private static volatile boolean castState;

    /** 1 while a cast runs, else 0, as the mirror plugins take it. */
    public static Integer getCastState() {
        return castState ? 1 : 0;
    }

    /** 1 when the host app takes the decoded frames (a frame callback is set), else 0. */
    public static int getFrameHandleType() {
        return Session.getInstance().mFrameCallback == null ? 0 : 1;
    }

    /** Mode 1 plays a mirror's audio alone, stopping other casts; no setting selects it in this build. */
    public static int getMirrorAudioMode() {
        return 0;
    }

    public static boolean isCastState() {
        return castState;
    }

    /** The music screen's reduced layout; no setting selects it in this build. */
    public static boolean isLiteMode() {
        return false;
    }

    /** The key of the cast of sender sourceUid on the player screen, or null. */
    public static String getItemKey(String sourceUid) {
        OutParameters cast = castOf(sourceUid);
        return cast == null ? null : cast.getKey();
    }

    /** What the sender told at connect time. */
    public static LelinkDeviceBean getSourceInfo(String sourceUid) {
        return TextUtils.isEmpty(sourceUid) ? null : Session.getInstance().mSourceDeviceInfoMap.get(sourceUid);
    }

    /** 1 while the sender's cast is on the player screen, else 0. */
    public static int getState(String sourceUid) {
        return castOf(sourceUid) != null ? 1 : 0;
    }

    /** A sender whose cast the screen shows now is not asked again. */
    public static boolean isPreemptExempt(String sourceUid) {
        return castOf(sourceUid) != null;
    }

    public static boolean isSameSourceDevice(String sourceUid) {
        return castOf(sourceUid) != null;
    }

    /** The cast the player screen shows now, when it comes from sourceUid. */
    private static OutParameters castOf(String sourceUid) {
        OutParameters shown = BusinessManager.getInstance().getPlayInfo();
        if (TextUtils.isEmpty(sourceUid) || shown == null || BusinessManager.getInstance().getState() != 2) {
            return null;
        }
        return sourceUid.equals(shown.sourceUid) ? shown : null;
    }

    public static boolean isSupportIjkPlayer(Context context) {
        return DecodeSupportChecker.isSupported(context);
    }

    public static void logState(String tag) {
        SinkLog.i(TAG, tag + " castState: " + castState + " casts: " + BridgeContext.getInstance().castSessions.keySet());
    }

    public static void record(String tag) {
        logState(tag);
    }

    public static void prepare(Context context) {
        prepareCast(context);
    }

    public static void prepareCast(Context context) {
        castState = true;
    }

    public static void setState(String state) {
        if ("stop".equals(state)) {
            castState = false;
        }
    }
    /** Tells the callback whether the local ffmpeg decoder serves this device. */
    public static boolean checkFfmpeg(Context context, FfmpegCheckCallback callback) {
        boolean supported = DecodeSupportChecker.isSupported(context);
        if (callback != null) {
            callback.onResult(supported);
        }
        return supported;
    }
    /** Starts the music task off the main thread. */
    public static void execute(Context context, AudioStartTask task) {
        if (task instanceof Runnable) {
            AsyncManager.getInstance().exeRunnable((Runnable) task, null);
        }
    }

    /** A pushed song is fetched with the sender's user agent. */
    public static Map<String, String> getAudioHeaders(Context context, OutParameters playInfo) {
        Map<String, String> headers = playInfo.headers == null ? new HashMap<String, String>()
                : new HashMap<>(playInfo.headers);
        if (!TextUtils.isEmpty(playInfo.userAgent) && !headers.containsKey("User-Agent")) {
            headers.put("User-Agent", playInfo.userAgent);
        }
        return headers;
    }

    /** Rotate plan 1 (the sender's orientation is followed by turning the picture) for a video. */
    public static boolean isTclRotate(int rotatePlan, OutParameters playInfo) {
        return rotatePlan == 1 && playInfo != null && playInfo.mimeType == 102;
    }

    /** The same for a DLNA push (protocol 5). */
    public static boolean isDlnaRotate(int rotatePlan, OutParameters playInfo) {
        return isTclRotate(rotatePlan, playInfo) && playInfo.protocol == 5;
    }

    /** Whether a photo follows the sender's orientation (any rotate plan but 0). */
    public static boolean isRotateSupported(int rotatePlan, OutParameters playInfo) {
        return rotatePlan != 0 && playInfo != null;
    }

    /** The size a horizontal (else upright) picture of width x height takes on the screen. */
    public static int[] calculateSize(boolean horizontal, int width, int height, OutParameters playInfo) {
        return computeSize(!horizontal, width, height, playInfo);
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
