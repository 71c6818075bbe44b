package com.hpplay.sdk.sink.store;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * The SDK's stored settings, kept in its preferences: each option the app sets is read back
 * under the same key, with the default the SDK uses when it was never set.
 */
public class DeviceStore {
    private DeviceStore() {
    }
    public static String getAppInfo() {
        return getString("AppInfo");
    }
    public static int getAuthMode() {
        return getInt("AuthMode", 0);
    }
    public static String getAuthPwd() {
        return getString("AuthPassword");
    }
    public static int getAuthorizeMode() {
        return getInt("PermissionMode", 0);
    }
    public static String getBackupPath() {
        return getString("BackPath");
    }
    public static String getBlackTipRecord() {
        return getString("BlackTipRecord");
    }
    public static String getCacheVideoPath() {
        return getString("CacheVideoPath");
    }
    public static int getCaptureMode() {
        return getInt("FrameSurfaceType", 0);
    }
    public static int getCastMode() {
        return getInt("DetailCastInfoEnable", 0);
    }
    public static int getCastSurfaceType() {
        return getInt("VideoSurfaceType", 0);
    }
    public static int getCustomLaunchMode() {
        return getInt("CustomLaunch", -1);
    }
    public static String getDeviceName() {
        return getString("DeviceName");
    }
    public static int getDeviceType() {
        return getInt("DeviceType", 0);
    }
    public static int getDisplayMode() {
        return getInt("DisplayMode", 0);
    }
    public static String getDlnaName() {
        return getString("DlnaName");
    }
    public static String getDlnaUpc() {
        return getString("UPCInfo");
    }
    public static int getFpAssistantMode() {
        return getInt("FpAssistant", 0);
    }
    public static int getFps() {
        return getInt("MaxFps", 30);
    }
    public static int getFrameCaptureMode() {
        return getInt("FrameSurfaceType", 0);
    }
    public static int getLelinkFp2() {
        return getInt("Fp2Enable", 0);
    }
    public static int getMaxFps() {
        return getInt("MaxFps", 30);
    }
    public static int getMirrorMusicUIMode() {
        return getInt("MusicUI", 0);
    }
    public static int getMirrorSurfaceType() {
        return getInt("MirrorSurfaceType", 0);
    }
    public static int getMultipleMode() {
        return getInt("MultipleType", 0);
    }
    public static String getPermissionDid() {
        return getString("DidData");
    }
    public static int getPermissionMode() {
        return getInt("PermissionMode", 0);
    }
    public static int getPinCodeMode() {
        return getInt("PinMode", 0);
    }
    public static String getPinCodeSettingJson() {
        return getString("PinCodeSetting");
    }
    public static int getPlayerChoice() {
        return getInt("PlayerType", 0);
    }
    public static int getPort() {
        return getInt("CastPort", 0);
    }
    public static int getPortMode() {
        return getInt("PortMode", 0);
    }
    public static int getPreferIP() {
        return getInt("PreferIP", 0);
    }
    public static int getRemotePort() {
        return getInt("RemotePort", 0);
    }
    public static int getRetryEnabled() {
        return getInt("PlayerRetry", 0);
    }
    public static int getScreenType() {
        return getInt("PlayerType", 0);
    }
    public static String getSerialNumber() {
        return getString("PermissionSN");
    }
    public static int getSettingD() {
        return getInt("SettingD", 0);
    }
    public static int getSettingE() {
        return getInt("SettingE", 0);
    }
    public static int getSettingF() {
        return getInt("SettingF", 0);
    }
    public static int getSettingP() {
        return getInt("SettingP", 0);
    }
    public static int getSockWaitTimeOut() {
        return getInt("SockTimeout", 45);
    }
    public static int getTeleControlPort() {
        return getInt("TeleControlPort", -1);
    }
    public static int getTeleMode() {
        return getInt("TeleMode", 0);
    }
    public static int getTipStartMode() {
        return getInt("TipStartMode", 0);
    }
    public static int getUserSwitchPolicy() {
        return getInt("RTCProtocol", 0);
    }
    public static int getVideoDecoder() {
        return Preference.getInstance().getInt("video_decode", 0);
    }
    public static int getVideoFrameType() {
        return getInt("VideoFrameType", 0);
    }
    public static int getVideoSurfaceType() {
        return getInt("VideoSurfaceType", 0);
    }
    public static int getWrCode() {
        return getInt("RTCProtocol", 0);
    }
    public static boolean isBlackUserTipEnabled() {
        return getBoolean("BlackUserTipEnabled", true);
    }
    public static boolean isCacheVideoDisabled() {
        return getBoolean("CacheVideoDisabled", false);
    }
    public static int isMdnsEnabled() {
        return getInt("MdnsEnable", 1);
    }
    public static boolean isPreviewViewShow() {
        return getBoolean("PreemptViewShow", false);
    }
    /** The stored mirror resolution, else the screen's size. */
    public static int[] getResolution(Context context) {
        String size = getString("Resolution");
        if (size != null && size.contains("*")) {
            String[] parts = size.split("\\*");
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1])};
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{Math.max(dm.widthPixels, dm.heightPixels), Math.min(dm.widthPixels, dm.heightPixels)};
    }
    public static void setResolution(int width, int height) {
        put("Resolution", width + "*" + height);
    }
    public static void resetResolution() {
        put("Resolution", null);
    }
    /** The DLNA device UUID, made once and kept. */
    public static synchronized String getDlnaUUID(Context context) {
        String uuid = getString("DlnaUUID");
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            put("DlnaUUID", uuid);
        }
        return uuid;
    }
    public static int getPreemptMode(int netType) {
        return getInt("PreemptMode_" + netType, 0);
    }
    public static void setPreemptMode(int mode, int netType) {
        put("PreemptMode_" + netType, mode);
    }
    public static int getValue(int type) {
        return getInt("Value_" + type, 0);
    }
    public static void savePinShowType(int value) {
        put("PinShowType", value);
    }
    public static void savePlayerType(int value) {
        put("PlayerType", value);
    }
    public static void savePort(int value) {
        put("RemotePort", value);
    }
    public static void saveVideoDecoder(int value) {
        Preference.getInstance().putInt("video_decode", value);
    }
    public static void setADEnable(int value) {
        put("ADEnable", value);
    }
    public static void setAlwaysShowMirrorMenuIcon(int value) {
        put("AlwaysShowMirrorMenuIcon", value);
    }
    public static void setAppInfo(String value) {
        put("AppInfo", value);
    }
    public static void setAuthMode(int value) {
        put("AuthMode", value);
    }
    public static void setAuthPassword(String value) {
        put("AuthPassword", value);
    }
    public static void setBackPath(String value) {
        put("BackPath", value);
    }
    public static void setBlackTipRecord(String value) {
        put("BlackTipRecord", value);
    }
    public static void setBluetoothBrowseEnable(boolean value) {
        put("BluetoothBrowseEnable", value);
    }
    public static void setBluetoothPublishEnable(boolean value) {
        put("BluetoothPublishEnable", value);
    }
    public static void setBroadcastState(Integer value) {
        put("BroadcastState", value);
    }
    public static void setCHFeature(int value) {
        put("CHFeature", value);
    }
    public static void setCastPort(Integer value) {
        put("CastPort", value);
    }
    public static void setCustomLaunch(Integer value) {
        put("CustomLaunch", value);
    }
    public static void setCustomerId(String value) {
        put("CustomerId", value);
    }
    public static void setDataReportEnable(int value) {
        put("DataReportEnable", value);
    }
    public static void setDetailCastInfoEnable(Integer value) {
        put("DetailCastInfoEnable", value);
    }
    public static void setDeviceName(String value) {
        put("DeviceName", value);
    }
    public static void setDeviceType(Integer value) {
        put("DeviceType", value);
    }
    public static void setDidData(String value) {
        put("DidData", value);
    }
    public static void setDidType(Integer value) {
        put("DidType", value);
    }
    public static void setDisplayMode(Integer value) {
        put("DisplayMode", value);
    }
    public static void setDlnaBroadcastInterval(Integer value) {
        put("DlnaBroadcastInterval", value);
    }
    public static void setDlnaEnable(int value) {
        put("DlnaEnable", value);
    }
    public static void setDlnaInfo(String value) {
        put("DlnaInfo", value);
    }
    public static void setDlnaName(String value) {
        put("DlnaName", value);
    }
    public static void setDomain(Integer value) {
        put("Domain", value);
    }
    public static void setFp2Enable(Integer value) {
        put("Fp2Enable", value);
    }
    public static void setFpAssistant(Integer value) {
        put("FpAssistant", value);
    }
    public static void setFpEnable(int value) {
        put("FpEnable", value);
    }
    public static void setFrameFlag(Boolean value) {
        put("FrameFlag", value);
    }
    public static void setFrameImageType(Integer value) {
        put("FrameImageType", value);
    }
    public static void setFrameSurfaceType(Integer value) {
        put("FrameSurfaceType", value);
    }
    public static void setIjkH265MediaCodec(Integer value) {
        put("IjkH265MediaCodec", value);
    }
    public static int getIjkH265MediaCodec() {
        return getInt("IjkH265MediaCodec", 1);
    }
    public static void setInitFlag(boolean value) {
        put("InitFlag", value);
    }
    public static void setLanguage(int value) {
        put("Language", value);
    }
    public static void setLelinkInfo(String value) {
        put("LelinkInfo", value);
    }
    public static void setLoadingImgPath(String value) {
        put("LoadingImgPath", value);
    }
    public static void setLoadingImgType(Integer value) {
        put("LoadingImgType", value);
    }
    public static void setLogo(String value) {
        put("Logo", value);
    }
    public static void setLowLatency(Integer value) {
        put("LowLatency", value);
    }
    public static void setMaxFps(Integer value) {
        put("MaxFps", value);
    }
    public static void setMdnsEnable(Integer value) {
        put("MdnsEnable", value);
    }
    public static void setMirrorDecoder(Integer value) {
        put("MirrorDecoder", value);
    }
    public static void setMirrorDisplayModeMenu(String value) {
        put("MirrorDisplayModeMenu", value);
    }
    public static void setMirrorInfo(String value) {
        put("MirrorInfo", value);
    }
    public static void setMirrorLoadingEnable(int value) {
        put("MirrorLoadingEnable", value);
    }
    public static void setMirrorLogoEnable(Integer value) {
        put("MirrorLogoEnable", value);
    }
    public static void setMirrorLogoHide(Boolean value) {
        put("MirrorLogoHide", value);
    }
    public static void setMirrorMenuShowType(Integer value) {
        put("MirrorMenuShowType", value);
    }
    public static void setMirrorMonitor(boolean value) {
        put("MirrorMonitor", value);
    }
    public static void setMirrorSurfaceType(Integer value) {
        put("MirrorSurfaceType", value);
    }
    public static void setMirrorSync(Integer value) {
        put("MirrorSync", value);
    }
    public static void setMultipleSpeedEnable(int value) {
        put("MultipleSpeedEnable", value);
    }
    public static void setMultipleType(int value) {
        put("MultipleType", value);
    }
    public static void setMusicUI(Integer value) {
        put("MusicUI", value);
    }
    public static void setNativeControlSwitch(Integer value) {
        put("NativeControlSwitch", value);
    }
    public static void setOpenServiceAgreement(boolean value) {
        put("OpenServiceAgreement", value);
    }
    public static void setPermissionMode(Integer value) {
        put("PermissionMode", value);
    }
    public static void setPermissionSN(String value) {
        put("PermissionSN", value);
    }
    public static void setPhotoSavePath(String value) {
        put("PhotoSavePath", value);
    }
    public static void setPinCodeSetting(Object value) {
        put("PinCodeSetting", value);
    }
    public static void setPinCodeShowType(int value) {
        put("PinShowType", value);
    }
    public static void setPinMode(Integer value) {
        put("PinMode", value);
    }
    public static void setPlayerMode(int value) {
        put("PlayerMode", value);
    }
    public static void setPlayerRetry(Integer value) {
        put("PlayerRetry", value);
    }
    public static void setPlayerType(Integer value) {
        put("PlayerType", value);
    }
    public static void setPreId(String value) {
        put("PreId", value);
    }
    public static void setPreemptViewShow(boolean value) {
        put("PreemptViewShow", value);
    }
    public static void setPreferIP(int value) {
        put("PreferIP", value);
    }
    public static void setRTCProtocol(Integer value) {
        put("RTCProtocol", value);
    }
    public static void setResetPlayerWhenMirror(int value) {
        put("ResetPlayerWhenMirror", value);
    }
    public static void setScaleViewEnable(boolean value) {
        put("ScaleViewEnable", value);
    }
    public static void setScrollTextSetting(Object value) {
        put("ScrollTextSetting", value);
    }
    public static String getScrollTextSetting() {
        return getString("ScrollTextSetting");
    }
    public static void setServerPorts(String value) {
        put("ServerPorts", value);
    }
    public static String getServerPorts() {
        return getString("ServerPorts");
    }
    public static void setShow4KVideo(Integer value) {
        put("Show4KVideo", value);
    }
    public static void setShowFps(Boolean value) {
        put("ShowFps", value);
    }
    public static void setShowHarassMenu(Integer value) {
        put("ShowHarassMenu", value);
    }
    public static void setShowMirrorDisplayMenu(Integer value) {
        put("ShowMirrorDisplayMenu", value);
    }
    public static void setShowProgressWhenPaused(boolean value) {
        put("ShowProgressWhenPaused", value);
    }
    public static void setSockTimeout(int value) {
        put("SockTimeout", value);
    }
    public static void setSonicPublishEnable(boolean value) {
        put("SonicPublishEnable", value);
    }
    public static void setSonicType(Integer value) {
        put("SonicType", value);
    }
    public static void setSourceDeviceInfoShow(Integer value) {
        put("SourceDeviceInfoShow", value);
    }
    public static void setSpecialDisplayMode(Integer value) {
        put("SpecialDisplayMode", value);
    }
    public static void setSystemSourceFlag(Integer value) {
        put("SystemSourceFlag", value);
    }
    public static void setUPCInfo(String value) {
        put("UPCInfo", value);
    }
    public static void setUseLelinkPlayer(Boolean value) {
        put("UseLelinkPlayer", value);
    }
    public static void setVideoLogoEnable(Integer value) {
        put("VideoLogoEnable", value);
    }
    public static void setVideoOptionPrimary(int value) {
        put("VideoOptionPrimary", value);
    }
    public static void setVideoOptionSecondary(int value) {
        put("VideoOptionSecondary", value);
    }
    public static int getVideoOptionPrimary() {
        return getInt("VideoOptionPrimary", 0);
    }
    public static int getVideoOptionSecondary() {
        return getInt("VideoOptionSecondary", 0);
    }
    public static void setVideoSurfaceType(Integer value) {
        put("VideoSurfaceType", value);
    }
    public static void setVolumeType(Integer value) {
        put("VolumeType", value);
    }
    public static int getCHFeature() { return getInt("CHFeature", 0); }
    public static int getLowLatency() { return getInt("LowLatency", 0); }
    public static int getMirrorDecoder() { return getInt("MirrorDecoder", 0); }
    public static int getMirrorSync() { return getInt("MirrorSync", 0); }
    public static int getMultipleType() { return getInt("MultipleType", 0); }
    public static int getResetPlayerWhenMirror() { return getInt("ResetPlayerWhenMirror", 0); }
    public static boolean isBluetoothBrowseEnable() { return getBoolean("BluetoothBrowseEnable", false); }
    public static boolean isBluetoothPublishEnable() { return getBoolean("BluetoothPublishEnable", false); }
    public static boolean isMirrorMonitor() { return getBoolean("MirrorMonitor", false); }
    public static boolean isOpenServiceAgreement() { return getBoolean("OpenServiceAgreement", false); }
    private static void put(String key, Object value) {
        Preference.getInstance().putString("ds_" + key, value == null ? null : String.valueOf(value));
    }
    private static String getString(String key) {
        return Preference.getInstance().getString("ds_" + key, null);
    }
    static int getInt(String key, int def) {
        try {
            return Integer.parseInt(getString(key));
        } catch (Exception e) {
            return def;
        }
    }
    static boolean getBoolean(String key, boolean def) {
        String v = getString(key);
        return v == null ? def : "true".equals(v) || "1".equals(v);
    }
}
