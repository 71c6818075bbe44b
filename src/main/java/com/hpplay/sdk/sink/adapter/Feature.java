package com.hpplay.sdk.sink.adapter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.hpplay.sdk.sink.api.BleAdvertisePublishState;
import com.hpplay.sdk.sink.cloud.ApiUrls;
import com.hpplay.sdk.sink.decoder.DecodeSupportChecker;
import com.hpplay.sdk.sink.protocol.OutParameters;
import com.hpplay.sdk.sink.store.DeviceStore;
import com.hpplay.sdk.sink.store.Preference;
import com.hpplay.sdk.sink.store.Session;
import com.hpplay.sdk.sink.upgrade.support.SinkBuildInfo;
import com.hpplay.sdk.sink.upgrade.support.SinkLog;
import com.hpplay.sdk.sink.util.BuildConfig;

import org.json.JSONObject;

import java.io.File;

/**
 * The SDK's switches. Device checks read the Build values, settings read DeviceStore and the
 * SDK's preferences (set through LelinkCast options), player tuning reads the cloud player config
 * (PlayerConfig) when there is one.
 */
public class Feature {
    private static final String TAG = "Feature";
    /** Hisense signal-source switching; option 81 (system source flag) turns it on or off. */
    public static boolean FEATURE_SIGNAL_SOURCE_CHANGE_HISENSE = isHisense();
    private static int sResetPlayerMode;

    private static boolean vendor(String name) {
        return (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase().contains(name);
    }

    private static boolean model(String name) {
        return Build.MODEL != null && Build.MODEL.toLowerCase().replaceAll("[-_ ]", "").contains(name);
    }

    /** A switch of the SDK's preferences (1 on, 0 off). */
    private static boolean on(String key, boolean def) {
        return Preference.getInstance().getInt(key, def ? 1 : 0) == 1;
    }

    private static Context context() {
        return Session.getInstance().mContext;
    }

    private static int cloud(Object config, String key, int def) {
        return config instanceof JSONObject ? ((JSONObject) config).optInt(key, def) : def;
    }

    // ---- devices ----
    public static boolean isChangHong() {
        return vendor("changhong");
    }

    public static boolean isHisense() {
        return vendor("hisense");
    }

    public static boolean isHisenseRotate() {
        return isHisense() && Preference.getInstance().getRotatePlan() != 0;
    }

    public static boolean isHisenseShangxian() {
        return isHisense() && model("shangxian");
    }

    public static boolean isHisenseB2B(Context context) {
        return isHisense() && model("b2b");
    }

    /** A Hisense set whose screen saver is on and whose screen is not in use. */
    public static boolean isHisenseSceenSaveDreaming(Context context) {
        if (!isHisense() || context == null) {
            return false;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return Settings.Secure.getInt(context.getContentResolver(), "screensaver_enabled", 0) == 1
                && pm != null && !pm.isInteractive();
    }

    public static boolean isSharpDevice() {
        return vendor("sharp");
    }

    public static boolean isSharp65SUMTCCA_B() {
        return isSharpDevice() && model("65sumtccab");
    }

    public static boolean isSamsungRotation() {
        return vendor("samsung");
    }

    public static boolean isTmallMagicBoxT17() {
        return model("magicbox") && model("t17");
    }

    public static boolean isXgimiFHD(Activity activity) {
        return isXgimiFHD((Context) activity);
    }

    /** An XGIMI projector with a Full-HD (at most 1920 wide) screen. */
    public static boolean isXgimiFHD(Context context) {
        if (!vendor("xgimi") || context == null) {
            return false;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels) <= 1920;
    }

    public static boolean isNewGIMI(Context context) {
        return vendor("xgimi") && !isXgimiFHD(context);
    }

    public static boolean isGIMICC() {
        return vendor("xgimi") && model("cc");
    }

    public static boolean isDongRuan() {
        return vendor("neusoft");
    }

    public static boolean isHuaRenYunTong() {
        return vendor("huarenyuntong");
    }

    public static boolean isCEOHuaweiMaxHub() {
        return vendor("maxhub") || model("maxhub");
    }

    public static boolean isLeBoDongle() {
        return vendor("lebo");
    }

    public static boolean isLeBoDongleAM() {
        return isLeBoDongle() && Build.HARDWARE.toLowerCase().contains("amlogic");
    }

    /** A HiSilicon box: the one whose mirror decoder library (decoder 3) is on the system. */
    public static boolean isHisiDongle() {
        return new File("/system/lib/libskyplaymirror.so").exists();
    }

    public static boolean isTCLAppID() {
        return vendor("tcl");
    }

    public static boolean isTVBox() {
        return model("box");
    }

    /** The screen is off while the system keeps running (standby). */
    public static boolean isFakeStandbyMode() {
        Context context = context();
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && !pm.isInteractive();
    }

    public static boolean isClickInTouchScreen() {
        Context context = context();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }

    public static boolean isSupportMenuAnimation() {
        Context context = context();
        android.app.ActivityManager am = context == null ? null
                : (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && !am.isLowRamDevice();
    }

    // ---- settings ----
    /** The free SDK build needs no licence. */
    public static boolean isSdkFree() {
        return "free".equals(SinkBuildInfo.getBuildType());
    }

    /** 1 while a conference server is set (option setConferenceServerUrl). */
    public static int getConferenceType() {
        return ApiUrls.conferenceServerUrl != null ? 1 : 0;
    }

    public static int getMirrorAudioVideoSync() {
        return DeviceStore.getMirrorSync();
    }

    public static int getMirrorLowlatencyType(Context context) {
        return DeviceStore.getLowLatency();
    }

    /** Soft decoding is off when a hardware mirror decoder (3 HiSilicon, 4 AllWinner) is chosen. */
    public static boolean disableSoftDecode() {
        int decoder = DeviceStore.getMirrorDecoder();
        return decoder == 3 || decoder == 4;
    }

    public static boolean isMirrorMonitorViewEnable() {
        return DeviceStore.isMirrorMonitor();
    }

    public static boolean showAgreement() {
        return DeviceStore.isOpenServiceAgreement();
    }

    public static boolean isSupportFavoriteDevice() {
        return Preference.getInstance().getInt("show_favorite_window", 0) == 1;
    }

    public static boolean isSupportHistoryDevice() {
        return isSupportFavoriteDevice();
    }

    /** Mirroring needs an H.264 decoder: a system one, or the unpacked ffmpeg library. */
    public static boolean isSupportMirror() {
        Context context = context();
        return context != null && (DecodeSupportChecker.hasDecodeList(context) || DecodeSupportChecker.isSupported(context));
    }

    public static boolean isSupportWr() {
        return BuildConfig.FEATURE_WR == 1;
    }

    /** The WR switch the server keeps (ServerTaskManager.updateWrSwitch), 1 when unset. */
    public static int getWrState() {
        return isSupportWr() ? Preference.getInstance().getInt("wr_switch", 1) : 0;
    }

    public static boolean isTeleControlEable() {
        return DeviceStore.getTeleMode() != 0;
    }

    public static boolean isPlayListEnable() {
        return on("play_list", true);
    }

    public static boolean isPopMirrorEnable() {
        return on("pop_mirror", false);
    }

    public static boolean isFullScreenEnable() {
        return on("full_screen", false);
    }

    public static boolean isUseViewSize() {
        return on("use_view_size", false);
    }

    public static boolean isSetCoordinate() {
        return on("set_coordinate", false);
    }

    public static boolean isPreemptRestrictedEnable() {
        return on("preempt_restricted", false);
    }

    public static boolean isSticky() {
        return on("service_sticky", false);
    }

    public static boolean isSetAudioFocusTransient() {
        return on("audio_focus_transient", false);
    }

    /** Bluetooth browsing: 1 when switched on and the device has Bluetooth LE. */
    public static int isBrowserBlueToothEnable(Context context) {
        return DeviceStore.isBluetoothBrowseEnable() && hasBle(context) ? 1 : 0;
    }

    public static int isPublishBlueToothEnable(Context context) {
        return DeviceStore.isBluetoothPublishEnable() && hasBle(context)
                ? BleAdvertisePublishState.BLE_ADVERTISE_SUPPORTED : BleAdvertisePublishState.BLE_ADVERTISE_SUPPORTED - 1;
    }

    private static boolean hasBle(Context context) {
        return context != null && BluetoothAdapter.getDefaultAdapter() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /** Broadcast time-out (s) handed to the native server; 0 keeps its default. */
    public static int sendAdvertisementsTimeout() {
        return Preference.getInstance().getInt("broadcast_timeout", 0);
    }

    public static boolean playAdByIjk() {
        return on("ad_by_ijk", false);
    }

    public static boolean isMusicPlayDelay(Context context) {
        return AdapterHelper.isAudioPlayDelay(context);
    }

    public static int getPhilipsSourceType(Context context) {
        return vendor("philips") ? Preference.getInstance().getInt("philips_source", -1) : -1;
    }

    /** Loads the reset-player rule stored by option resetPlayerWhenMirror. */
    public static void updateConfigResetPlayerByAPI() {
        sResetPlayerMode = DeviceStore.getResetPlayerWhenMirror();
        SinkLog.i(TAG, "updateConfigResetPlayerByAPI " + sResetPlayerMode);
    }

    /** Without a reset rule, the player stays open across a mirror stop. */
    public static boolean keepPlayerWhenStop() {
        return sResetPlayerMode == 0;
    }

    /** Loads the stored CH flags (option 44). */
    public static void updateCHFeature() {
        boolean on = DeviceStore.getCHFeature() == 1;
        AdapterConfig.chEnabled = on;
        AdapterConfig.chExtraEnabled = on;
    }

    /** With the CH flags on, a new cast takes the screen from the one playing. */
    public static void changeCHPreemptModel(Context context) {
        if (AdapterConfig.chEnabled && DeviceStore.getPreemptMode(101) != 0) {
            DeviceStore.setPreemptMode(0, 101);
        }
    }

    public static void setHisenseSource(boolean on) {
        FEATURE_SIGNAL_SOURCE_CHANGE_HISENSE = on;
    }

    /**
     * Mirroring asks the TV platform for its CPU performance governor; that platform is not part of
     * this build, so the request is only logged.
     */
    public static void setGovernor(int infoType) {
        SinkLog.i(TAG, "setGovernor " + infoType);
    }

    /** Wakes the screen for a cast that arrives while it is off. */
    public static void tryWakeUpOnTV() {
        Context context = context();
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null || pm.isInteractive()) {
            return;
        }
        try {
            PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "sink:wakeup");
            lock.acquire(3000);
        } catch (SecurityException e) {
            // without the wake-lock permission the screen stays as it is
            SinkLog.w(TAG, "tryWakeUpOnTV " + e);
        }
    }

    public static String getForbiddenDes(int code) {
        return code == 0 ? null : com.hpplay.sdk.sink.util.Resource.getString("forbidden_" + code);
    }

    // ---- player tuning from the cloud player config ----
    public static boolean isMemc() {
        return cloud(PlayerConfig.getInstance().getCloudConfig(), "memc", 0) == 1;
    }

    public static int getMirrorFluencyType() {
        return cloud(PlayerConfig.getInstance().getCloudConfig(), "fluency", 0);
    }

    public static boolean isMirrorReconfigure(Context context, Object config) {
        return cloud(config, "reconfigure", 0) == 1;
    }

    public static boolean isDropMirrorFrame(Object config) {
        return cloud(config, "drop_frame", 0) == 1;
    }

    public static boolean isFlushMediaCodecCache(Object config) {
        return cloud(config, "flush_cache", 0) == 1;
    }

    public static int getPTSUnit(OutParameters info, Object config) {
        return cloud(config, "pts_unit", 0);
    }

    public static int isPpsspsAsFrame(OutParameters info, Object config) {
        return cloud(config, "ppssps_as_frame", 0);
    }

    public static int getFirstFrameOptimizeType(Context context, Object config) {
        return cloud(config, "first_frame", 0);
    }

    public static boolean isSupportAccurateSeek(OutParameters info, Object config) {
        return cloud(config, "accurate_seek", 1) == 1;
    }

    public static boolean isSupportHardwareCodec(OutParameters info, Object config) {
        return cloud(config, "hwdecode", 1) == 1 && DeviceStore.getVideoDecoder() != 1;
    }

    /** Also off when the app switched the player's H.265 MediaCodec off (option 65603). */
    public static boolean isSupportHevcHardwareCodec(Context context, OutParameters info, Object config) {
        return cloud(config, "hwdecode", 1) == 1 && DeviceStore.getVideoDecoder() != 1 && DeviceStore.getIjkH265MediaCodec() != 0;
    }
}
