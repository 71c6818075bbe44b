package com.hpplay.sdk.sink.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.hpplay.sdk.sink.cloud.CloudConfig;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Preference;

import java.util.List;

/**
 * Device and mode checks of the cast paths, read from DeviceStore, the SDK's preferences, the
 * cloud config and the running device.
 */
public class AdapterHelper {
    /** Forbidden codes: casting is locked on this device; mirroring is not supported here. */
    public static final int FORBIDDEN_LOCKED = 1;
    public static final int FORBIDDEN_NO_MIRROR = 2;

    public static int getDrainage() {
        return Preference.getInstance().getInt("drainage", 0);
    }

    public static int getRedirectStatus() {
        return Preference.getInstance().getInt("redirect_status", 0);
    }

    public static int getServiceType() {
        return Feature.getConferenceType();
    }

    public static boolean isAudioPlayerDisabled() {
        return Preference.getInstance().getInt("audio_player_disabled", 0) == 1;
    }

    public static boolean isIgnoreAudioFocus() {
        return Preference.getInstance().getInt("ignore_audio_focus", 0) == 1;
    }

    /** The HiSilicon box that has the system audio-cast library. */
    public static boolean isHisiAudioCastDevice() {
        return Feature.isHisiDongle();
    }

    /** Several senders on screen at once (option 64). */
    public static boolean isMultipleCastEnabled() {
        return DeviceStore.getMultipleType() != 0;
    }

    public static boolean isMultipleMode() {
        return DeviceStore.getMultipleMode() != 0;
    }

    public static boolean isMultipleCastSupported() {
        return isMultipleCastEnabled() || isMultipleMode();
    }

    public static boolean isZegoRtcSupported() {
        return CloudConfig.getInstance().isRtcEnabled();
    }

    public static boolean isNeSupported() {
        return CloudConfig.getInstance().isRtcEnabled() && Preference.getInstance().getInt("ne_rtc", 0) == 1;
    }

    public static boolean isAllWinnerDevice(Context context) {
        String hw = (Build.HARDWARE + " " + Build.BOARD).toLowerCase();
        return hw.contains("allwinner") || hw.matches("(?s).*\\bsun\\d+i.*");
    }

    /** Audio started while this app is not in front must wait until its screen is up. */
    public static boolean isAudioPlayDelay(Context context) {
        return mustPlayForeground(context);
    }

    public static boolean mustPlayForeground(Context context) {
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.pid == Process.myPid()) {
                return info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** 0 allows a sender; FORBIDDEN_LOCKED while casting is locked (preference "cast_locked"). */
    public static int checkForbidden(Context context, String ip, int type) {
        return Preference.getInstance().getInt("cast_locked", 0) == 1 ? FORBIDDEN_LOCKED : 0;
    }

    public static int getForbiddenCode(Context context, Object sourceType, int protocol, boolean mirror) {
        int code = checkForbidden(context, null, protocol);
        if (code == 0 && mirror && !Feature.isSupportMirror()) {
            code = FORBIDDEN_NO_MIRROR;
        }
        return code;
    }
}
