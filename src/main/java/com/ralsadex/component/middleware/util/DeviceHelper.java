package com.ralsadex.component.middleware.util;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import java.util.List;

/** Facts about the device and the app's processes. */
public final class DeviceHelper {
    private DeviceHelper() {
    }

    public static boolean isTv() {
        Context app = AppContext.get();
        UiModeManager ui = app == null ? null : (UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE);
        return ui != null && ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** True while another process of this app (e.g. a player process) is alive. */
    public static boolean isProcessAlive(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid != Process.myPid() && info.processName != null
                        && info.processName.startsWith(context.getPackageName() + ":")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** An app store can open market:// links here. */
    public static boolean isMarketInstallDevice() {
        Context app = AppContext.get();
        return app != null && new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()))
                .resolveActivity(app.getPackageManager()) != null;
    }

    /** The platform installs apps through its store: a TV build with a store present. */
    public static boolean isMarketInstallPlatform() {
        return DeviceSupportChecker.isSupported() && isMarketInstallDevice();
    }

    /** A low-RAM device, where third-party players are not offered. */
    public static boolean isUnsupportedDevice() {
        Context app = AppContext.get();
        ActivityManager am = app == null ? null : (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public static boolean isUnsupportedPlatform() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /** Preloading the cast cache is worth it unless RAM is low. */
    public static boolean supportsPreloadCache() {
        return !isUnsupportedDevice();
    }

    /** A hardware video decoder exists. */
    public static boolean isMediaCodecAvailable(Context context) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                for (String type : info.getSupportedTypes()) {
                    if (type.startsWith("video/")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Only one H.264 decoder can run at a time. */
    public static boolean isMediaCodecLimited() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase("video/avc")) {
                        return info.getCapabilitiesForType(type).getMaxSupportedInstances() <= 1;
                    }
                }
            }
        }
        return false;
    }

    /** A player must release its decoder for another only where decoders are limited. */
    public static boolean supportsMediaCodecRelease() {
        return isMediaCodecLimited();
    }

    /** No other process of this app holds the decoder. */
    public static boolean isMediaCodecFree(Context context) {
        return !isProcessAlive(context);
    }
}
