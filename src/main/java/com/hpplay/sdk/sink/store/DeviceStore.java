package com.hpplay.sdk.sink.store;

import android.content.Context;

public class DeviceStore {
    public DeviceStore() {
    }
    public static String getAppInfo() {
        return getString("AppInfo");
    }
    public static int getAuthMode() {
        return getInt("AuthMode");
    }
    public static String getAuthPwd() {
        return getString("AuthPwd");
    }
    public static int getAuthorizeMode() {
        return getInt("AuthorizeMode");
    }
    public static String getBackupPath() {
        return getString("BackupPath");
    }
    public static String getBlackTipRecord() {
        return getString("BlackTipRecord");
    }
    public static String getCacheVideoPath() {
        return getString("CacheVideoPath");
    }
    public static int getCaptureMode() {
        return getInt("CaptureMode");
    }
    public static int getCastMode() {
        return getInt("CastMode");
    }
    public static int getCastSurfaceType() {
        return getInt("CastSurfaceType");
    }
    public static int getCustomLaunchMode() {
        return getInt("CustomLaunchMode");
    }
    public static String getDeviceName() {
        return getString("DeviceName");
    }
    public static int getDeviceType() {
        return getInt("DeviceType");
    }
    public static int getDisplayMode() {
        return getInt("DisplayMode");
    }
    public static String getDlnaName() {
        return getString("DlnaName");
    }
    public static String getDlnaUpc() {
        return getString("DlnaUpc");
    }
    public static int getFpAssistantMode() {
        return getInt("FpAssistantMode");
    }
    public static int getFps() {
        return getInt("Fps");
    }
    public static int getFrameCaptureMode() {
        return getInt("FrameCaptureMode");
    }
    public static int getLelinkFp2() {
        return getInt("LelinkFp2");
    }
    public static int getMaxFps() {
        return getInt("MaxFps");
    }
    public static int getMirrorMusicUIMode() {
        return getInt("MirrorMusicUIMode");
    }
    public static int getMirrorSurfaceType() {
        return getInt("MirrorSurfaceType");
    }
    public static int getMultipleMode() {
        return getInt("MultipleMode");
    }
    public static String getPermissionDid() {
        return getString("PermissionDid");
    }
    public static int getPermissionMode() {
        return getInt("PermissionMode");
    }
    public static int getPinCodeMode() {
        return getInt("PinMode");
    }
    public static String getPinCodeSettingJson() {
        return getString("PinCodeSetting");
    }
    public static int getPlayerChoice() {
        return getInt("PlayerChoice");
    }
    public static int getPort() {
        return getInt("Port");
    }
    public static int getPortMode() {
        return getInt("PortMode");
    }
    public static int getPreferIP() {
        return getInt("PreferIP");
    }
    public static Object getRemotePort() {
        return getObject("RemotePort");
    }
    public static int getRetryEnabled() {
        return getInt("RetryEnabled");
    }
    public static int getScreenType() {
        return getInt("ScreenType");
    }
    public static String getSerialNumber() {
        return getString("SerialNumber");
    }
    public static Object getSettingD() {
        return getObject("SettingD");
    }
    public static Object getSettingE() {
        return getObject("SettingE");
    }
    public static Object getSettingF() {
        return getObject("SettingF");
    }
    public static Object getSettingP() {
        return getObject("SettingP");
    }
    public static int getSockWaitTimeOut() {
        return getInt("SockWaitTimeOut");
    }
    public static int getTeleControlPort() {
        return getInt("TeleControlPort");
    }
    public static int getTeleMode() {
        return getInt("TeleMode");
    }
    public static int getTipStartMode() {
        return getInt("TipStartMode");
    }
    public static int getUserSwitchPolicy() {
        return getInt("UserSwitchPolicy");
    }
    public static int getVideoDecoder() {
        return getInt("VideoDecoder");
    }
    public static int getVideoFrameType() {
        return getInt("VideoFrameType");
    }
    public static int getVideoSurfaceType() {
        return getInt("VideoSurfaceType");
    }
    public static Object getWrCode() {
        return getObject("WrCode");
    }
    public static boolean isBlackUserTipEnabled() {
        return getBoolean("BlackUserTipEnabled");
    }
    public static boolean isCacheVideoDisabled() {
        return getBoolean("CacheVideoDisabled");
    }
    public static int isMdnsEnabled() {
        return getInt("MdnsEnabled");
    }
    public static boolean isPreviewViewShow() {
        return getBoolean("PreemptViewShow");
    }
    public static Object resetResolution() {
        return null;
    }
    public static String getDlnaUUID(Context p0) {
        return getString("DlnaUUID" + "_" + p0);
    }
    public static int getPreemptMode(int p0) {
        return getInt("PreemptMode" + "_" + p0);
    }
    public static int[] getResolution(Context p0) {
        return (int[]) getObject("Resolution" + "_" + p0);
    }
    public static Object getValue(int p0) {
        return getObject("Value" + "_" + p0);
    }
    public static void savePinShowType(int p0) {
        put("PinShowType", p0);
    }
    public static void savePlayerType(int p0) {
        put("PlayerType", p0);
    }
    public static void savePort(int p0) {
        put("Port", p0);
    }
    public static void saveVideoDecoder(int p0) {
        put("VideoDecoder", p0);
    }
    public static void setADEnable(int p0) {
        put("ADEnable", p0);
    }
    public static void setAlwaysShowMirrorMenuIcon(int p0) {
        put("AlwaysShowMirrorMenuIcon", p0);
    }
    public static void setAppInfo(String p0) {
        put("AppInfo", p0);
    }
    public static void setAuthMode(int p0) {
        put("AuthMode", p0);
    }
    public static void setAuthPassword(String p0) {
        put("AuthPassword", p0);
    }
    public static void setBackPath(String p0) {
        put("BackPath", p0);
    }
    public static void setBlackTipRecord(String p0) {
        put("BlackTipRecord", p0);
    }
    public static void setBluetoothBrowseEnable(boolean p0) {
        put("BluetoothBrowseEnable", p0);
    }
    public static void setBluetoothPublishEnable(boolean p0) {
        put("BluetoothPublishEnable", p0);
    }
    public static void setBroadcastState(Integer p0) {
        put("BroadcastState", p0);
    }
    public static void setCHFeature(int p0) {
        put("CHFeature", p0);
    }
    public static void setCastPort(Integer p0) {
        put("CastPort", p0);
    }
    public static void setCustomLaunch(Integer p0) {
        put("CustomLaunch", p0);
    }
    public static void setCustomerId(String p0) {
        put("CustomerId", p0);
    }
    public static void setDataReportEnable(int p0) {
        put("DataReportEnable", p0);
    }
    public static void setDetailCastInfoEnable(Integer p0) {
        put("DetailCastInfoEnable", p0);
    }
    public static void setDeviceName(String p0) {
        put("DeviceName", p0);
    }
    public static void setDeviceType(Integer p0) {
        put("DeviceType", p0);
    }
    public static void setDidData(String p0) {
        put("DidData", p0);
    }
    public static void setDidType(Integer p0) {
        put("DidType", p0);
    }
    public static void setDisplayMode(Integer p0) {
        put("DisplayMode", p0);
    }
    public static void setDlnaBroadcastInterval(Integer p0) {
        put("DlnaBroadcastInterval", p0);
    }
    public static void setDlnaEnable(int p0) {
        put("DlnaEnable", p0);
    }
    public static void setDlnaInfo(String p0) {
        put("DlnaInfo", p0);
    }
    public static void setDlnaName(String p0) {
        put("DlnaName", p0);
    }
    public static void setDomain(Integer p0) {
        put("Domain", p0);
    }
    public static void setFp2Enable(Integer p0) {
        put("Fp2Enable", p0);
    }
    public static void setFpAssistant(Integer p0) {
        put("FpAssistant", p0);
    }
    public static void setFpEnable(int p0) {
        put("FpEnable", p0);
    }
    public static void setFrameFlag(Boolean p0) {
        put("FrameFlag", p0);
    }
    public static void setFrameImageType(Integer p0) {
        put("FrameImageType", p0);
    }
    public static void setFrameImageType(int p0) {
        put("FrameImageType", p0);
    }
    public static void setFrameSurfaceType(Integer p0) {
        put("FrameSurfaceType", p0);
    }
    public static void setFrameSurfaceType(int p0) {
        put("FrameSurfaceType", p0);
    }
    public static void setIjkH265MediaCodec(Integer p0) {
        put("IjkH265MediaCodec", p0);
    }
    public static void setInitFlag(boolean p0) {
        put("InitFlag", p0);
    }
    public static void setLanguage(int p0) {
        put("Language", p0);
    }
    public static void setLelinkInfo(String p0) {
        put("LelinkInfo", p0);
    }
    public static void setLoadingImgPath(String p0) {
        put("LoadingImgPath", p0);
    }
    public static void setLoadingImgType(Integer p0) {
        put("LoadingImgType", p0);
    }
    public static void setLogo(Object p0) {
        put("Logo", p0);
    }
    public static void setLogo(String p0) {
        put("Logo", p0);
    }
    public static void setLowLatency(Integer p0) {
        put("LowLatency", p0);
    }
    public static void setMaxFps(Integer p0) {
        put("MaxFps", p0);
    }
    public static void setMdnsEnable(Integer p0) {
        put("MdnsEnable", p0);
    }
    public static void setMirrorDecoder(Integer p0) {
        put("MirrorDecoder", p0);
    }
    public static void setMirrorDisplayModeMenu(String p0) {
        put("MirrorDisplayModeMenu", p0);
    }
    public static void setMirrorInfo(String p0) {
        put("MirrorInfo", p0);
    }
    public static void setMirrorLoadingEnable(int p0) {
        put("MirrorLoadingEnable", p0);
    }
    public static void setMirrorLogoEnable(Integer p0) {
        put("MirrorLogoEnable", p0);
    }
    public static void setMirrorLogoHide(Boolean p0) {
        put("MirrorLogoHide", p0);
    }
    public static void setMirrorMenuShowType(Integer p0) {
        put("MirrorMenuShowType", p0);
    }
    public static void setMirrorMonitor(boolean p0) {
        put("MirrorMonitor", p0);
    }
    public static void setMirrorSurfaceType(Integer p0) {
        put("MirrorSurfaceType", p0);
    }
    public static void setMirrorSync(Integer p0) {
        put("MirrorSync", p0);
    }
    public static void setMultipleSpeedEnable(int p0) {
        put("MultipleSpeedEnable", p0);
    }
    public static void setMultipleType(int p0) {
        put("MultipleType", p0);
    }
    public static void setMusicUI(Integer p0) {
        put("MusicUI", p0);
    }
    public static void setNativeControlSwitch(Integer p0) {
        put("NativeControlSwitch", p0);
    }
    public static void setOpenServiceAgreement(boolean p0) {
        put("OpenServiceAgreement", p0);
    }
    public static void setPermissionMode(Integer p0) {
        put("PermissionMode", p0);
    }
    public static void setPermissionSN(String p0) {
        put("PermissionSN", p0);
    }
    public static void setPhotoSavePath(String p0) {
        put("PhotoSavePath", p0);
    }
    public static void setPinCodeSetting(Object p0) {
        put("PinCodeSetting", p0);
    }
    public static void setPinCodeShowType(int p0) {
        put("PinCodeShowType", p0);
    }
    public static void setPinMode(Integer p0) {
        put("PinMode", p0);
    }
    public static void setPlayerMode(int p0) {
        put("PlayerMode", p0);
    }
    public static void setPlayerRetry(Integer p0) {
        put("PlayerRetry", p0);
    }
    public static void setPlayerType(Integer p0) {
        put("PlayerType", p0);
    }
    public static void setPreId(String p0) {
        put("PreId", p0);
    }
    public static void setPreemptViewShow(boolean p0) {
        put("PreemptViewShow", p0);
    }
    public static void setPreferIP(int p0) {
        put("PreferIP", p0);
    }
    public static void setRTCProtocol(Integer p0) {
        put("RTCProtocol", p0);
    }
    public static void setResetPlayerWhenMirror(int p0) {
        put("ResetPlayerWhenMirror", p0);
    }
    public static void setScaleViewEnable(boolean p0) {
        put("ScaleViewEnable", p0);
    }
    public static void setScrollTextSetting(Object p0) {
        put("ScrollTextSetting", p0);
    }
    public static void setServerPorts(Object p0) {
        put("ServerPorts", p0);
    }
    public static void setServerPorts(String p0) {
        put("ServerPorts", p0);
    }
    public static void setShow4KVideo(Integer p0) {
        put("Show4KVideo", p0);
    }
    public static void setShowFps(Boolean p0) {
        put("ShowFps", p0);
    }
    public static void setShowHarassMenu(Integer p0) {
        put("ShowHarassMenu", p0);
    }
    public static void setShowMirrorDisplayMenu(Integer p0) {
        put("ShowMirrorDisplayMenu", p0);
    }
    public static void setShowProgressWhenPaused(boolean p0) {
        put("ShowProgressWhenPaused", p0);
    }
    public static void setSockTimeout(int p0) {
        put("SockTimeout", p0);
    }
    public static void setSonicPublishEnable(boolean p0) {
        put("SonicPublishEnable", p0);
    }
    public static void setSonicType(Integer p0) {
        put("SonicType", p0);
    }
    public static void setSourceDeviceInfoShow(Integer p0) {
        put("SourceDeviceInfoShow", p0);
    }
    public static void setSpecialDisplayMode(Integer p0) {
        put("SpecialDisplayMode", p0);
    }
    public static void setSystemSourceFlag(Integer p0) {
        put("SystemSourceFlag", p0);
    }
    public static void setUPCInfo(String p0) {
        put("UPCInfo", p0);
    }
    public static void setUseLelinkPlayer(Boolean p0) {
        put("UseLelinkPlayer", p0);
    }
    public static void setVideoLogoEnable(Integer p0) {
        put("VideoLogoEnable", p0);
    }
    public static void setVideoOptionPrimary(int p0) {
        put("VideoOptionPrimary", p0);
    }
    public static void setVideoOptionSecondary(int p0) {
        put("VideoOptionSecondary", p0);
    }
    public static void setVideoSurfaceType(Integer p0) {
        put("VideoSurfaceType", p0);
    }
    public static void setVolumeType(Integer p0) {
        put("VolumeType", p0);
    }
    public static void setPreemptMode(int p0, int p1) {
        put("PreemptMode" + "_" + p1, p0);
    }
    public static void setResolution(int p0, int p1) {
        put("Resolution" + "_" + p0, p1);
    }
    public static int getCHFeature() { return getInt("CHFeature"); }
    public static int getLowLatency() { return getInt("LowLatency"); }
    public static int getMirrorDecoder() { return getInt("MirrorDecoder"); }
    public static int getMirrorSync() { return getInt("MirrorSync"); }
    public static int getMultipleType() { return getInt("MultipleType"); }
    public static int getResetPlayerWhenMirror() { return getInt("ResetPlayerWhenMirror"); }
    public static boolean isBluetoothBrowseEnable() { return getBoolean("BluetoothBrowseEnable"); }
    public static boolean isBluetoothPublishEnable() { return getBoolean("BluetoothPublishEnable"); }
    public static boolean isMirrorMonitor() { return getBoolean("MirrorMonitor"); }
    public static boolean isOpenServiceAgreement() { return getBoolean("OpenServiceAgreement"); }
    private static void put(String key, Object value) {
        Preference.getInstance().putString("ds_" + key, value == null ? null : String.valueOf(value));
    }
    private static Object getObject(String key) {
        return Preference.getInstance().getString("ds_" + key, null);
    }
    private static String getString(String key) { Object v = getObject(key); return v == null ? null : String.valueOf(v); }
    private static int getInt(String key) { try { return Integer.parseInt(getString(key)); } catch (Exception e) { return 0; } }
    private static long getLong(String key) { try { return Long.parseLong(getString(key)); } catch (Exception e) { return 0L; } }
    private static float getFloat(String key) { try { return Float.parseFloat(getString(key)); } catch (Exception e) { return 0f; } }
    private static boolean getBoolean(String key) { String v = getString(key); return "true".equals(v) || "1".equals(v); }
}
