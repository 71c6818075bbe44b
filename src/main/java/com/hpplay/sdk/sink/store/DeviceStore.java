package com.hpplay.sdk.sink.store;

import android.content.Context;

public class DeviceStore {
    public DeviceStore() {
    }
    public static String getAppInfo() {
        return null;
    }
    public static int getAuthMode() {
        return 0;
    }
    public static String getAuthPwd() {
        return null;
    }
    public static int getAuthorizeMode() {
        return 0;
    }
    public static String getBackupPath() {
        return null;
    }
    public static String getBlackTipRecord() {
        return null;
    }
    public static String getCacheVideoPath() {
        return null;
    }
    public static int getCaptureMode() {
        return 0;
    }
    public static int getCastMode() {
        return 0;
    }
    public static int getCastSurfaceType() {
        return 0;
    }
    public static int getCustomLaunchMode() {
        return 0;
    }
    public static String getDeviceName() {
        return null;
    }
    public static int getDeviceType() {
        return 0;
    }
    public static int getDisplayMode() {
        return 0;
    }
    public static String getDlnaName() {
        return null;
    }
    public static String getDlnaUpc() {
        return null;
    }
    public static int getFpAssistantMode() {
        return 0;
    }
    public static int getFps() {
        return 0;
    }
    public static int getFrameCaptureMode() {
        return 0;
    }
    public static int getLelinkFp2() {
        return 0;
    }
    public static int getMaxFps() {
        return 0;
    }
    public static int getMirrorMusicUIMode() {
        return 0;
    }
    public static int getMirrorSurfaceType() {
        return 0;
    }
    public static int getMultipleMode() {
        return 0;
    }
    public static String getPermissionDid() {
        return null;
    }
    public static int getPermissionMode() {
        return 0;
    }
    public static int getPinCodeMode() {
        return 0;
    }
    public static String getPinCodeSettingJson() {
        return null;
    }
    public static int getPlayerChoice() {
        return 0;
    }
    public static int getPort() {
        return 0;
    }
    public static int getPortMode() {
        return 0;
    }
    public static int getPreferIP() {
        return 0;
    }
    public static Object getRemotePort() {
        return null;
    }
    public static int getRetryEnabled() {
        return 0;
    }
    public static int getScreenType() {
        return 0;
    }
    public static String getSerialNumber() {
        return null;
    }
    public static Object getSettingD() {
        return null;
    }
    public static Object getSettingE() {
        return null;
    }
    public static Object getSettingF() {
        return null;
    }
    public static Object getSettingP() {
        return null;
    }
    public static int getSockWaitTimeOut() {
        return 0;
    }
    public static int getTeleControlPort() {
        return 0;
    }
    public static int getTeleMode() {
        return 0;
    }
    public static int getTipStartMode() {
        return 0;
    }
    public static int getUserSwitchPolicy() {
        return 0;
    }
    public static int getVideoDecoder() {
        return 0;
    }
    public static int getVideoFrameType() {
        return 0;
    }
    public static int getVideoSurfaceType() {
        return 0;
    }
    public static Object getWrCode() {
        return null;
    }
    public static boolean isBlackUserTipEnabled() {
        return false;
    }
    public static boolean isCacheVideoDisabled() {
        return false;
    }
    public static int isMdnsEnabled() {
        return 0;
    }
    public static boolean isPreviewViewShow() {
        return false;
    }
    public static Object resetResolution() {
        return null;
    }
    public static String getDlnaUUID(Context p0) {
        return null;
    }
    public static int getPreemptMode(int p0) {
        return 0;
    }
    public static int[] getResolution(Context p0) {
        return null;
    }
    public static Object getValue(int p0) {
        return null;
    }
    public static Object savePinShowType(int p0) {
        return null;
    }
    public static Object savePlayerType(int p0) {
        return null;
    }
    public static Object savePort(int p0) {
        return null;
    }
    public static Object saveVideoDecoder(int p0) {
        return null;
    }
    public static Object setADEnable(int p0) {
        return null;
    }
    public static Object setAlwaysShowMirrorMenuIcon(int p0) {
        return null;
    }
    public static Object setAppInfo(String p0) {
        return null;
    }
    public static Object setAuthMode(int p0) {
        return null;
    }
    public static Object setAuthPassword(String p0) {
        return null;
    }
    public static Object setBackPath(String p0) {
        return null;
    }
    public static Object setBlackTipRecord(String p0) {
        return null;
    }
    public static Object setBluetoothBrowseEnable(boolean p0) {
        return null;
    }
    public static Object setBluetoothPublishEnable(boolean p0) {
        return null;
    }
    public static Object setBroadcastState(Integer p0) {
        return null;
    }
    public static Object setCHFeature(int p0) {
        return null;
    }
    public static Object setCastPort(Integer p0) {
        return null;
    }
    public static Object setCustomLaunch(Integer p0) {
        return null;
    }
    public static Object setCustomerId(String p0) {
        return null;
    }
    public static Object setDataReportEnable(int p0) {
        return null;
    }
    public static Object setDetailCastInfoEnable(Integer p0) {
        return null;
    }
    public static Object setDeviceName(String p0) {
        return null;
    }
    public static Object setDeviceType(Integer p0) {
        return null;
    }
    public static Object setDidData(String p0) {
        return null;
    }
    public static Object setDidType(Integer p0) {
        return null;
    }
    public static Object setDisplayMode(Integer p0) {
        return null;
    }
    public static Object setDlnaBroadcastInterval(Integer p0) {
        return null;
    }
    public static Object setDlnaEnable(int p0) {
        return null;
    }
    public static Object setDlnaInfo(String p0) {
        return null;
    }
    public static Object setDlnaName(String p0) {
        return null;
    }
    public static Object setDomain(Integer p0) {
        return null;
    }
    public static Object setFp2Enable(Integer p0) {
        return null;
    }
    public static Object setFpAssistant(Integer p0) {
        return null;
    }
    public static Object setFpEnable(int p0) {
        return null;
    }
    public static Object setFrameFlag(Boolean p0) {
        return null;
    }
    public static Object setFrameImageType(Integer p0) {
        return null;
    }
    public static Object setFrameImageType(int p0) {
        return null;
    }
    public static Object setFrameSurfaceType(Integer p0) {
        return null;
    }
    public static Object setFrameSurfaceType(int p0) {
        return null;
    }
    public static Object setIjkH265MediaCodec(Integer p0) {
        return null;
    }
    public static Object setInitFlag(boolean p0) {
        return null;
    }
    public static Object setLanguage(int p0) {
        return null;
    }
    public static Object setLelinkInfo(String p0) {
        return null;
    }
    public static Object setLoadingImgPath(String p0) {
        return null;
    }
    public static Object setLoadingImgType(Integer p0) {
        return null;
    }
    public static Object setLogo(Object p0) {
        return null;
    }
    public static Object setLogo(String p0) {
        return null;
    }
    public static Object setLowLatency(Integer p0) {
        return null;
    }
    public static Object setMaxFps(Integer p0) {
        return null;
    }
    public static Object setMdnsEnable(Integer p0) {
        return null;
    }
    public static Object setMirrorDecoder(Integer p0) {
        return null;
    }
    public static Object setMirrorDisplayModeMenu(String p0) {
        return null;
    }
    public static Object setMirrorInfo(String p0) {
        return null;
    }
    public static Object setMirrorLoadingEnable(int p0) {
        return null;
    }
    public static Object setMirrorLogoEnable(Integer p0) {
        return null;
    }
    public static Object setMirrorLogoHide(Boolean p0) {
        return null;
    }
    public static Object setMirrorMenuShowType(Integer p0) {
        return null;
    }
    public static Object setMirrorMonitor(boolean p0) {
        return null;
    }
    public static Object setMirrorSurfaceType(Integer p0) {
        return null;
    }
    public static Object setMirrorSync(Integer p0) {
        return null;
    }
    public static Object setMultipleSpeedEnable(int p0) {
        return null;
    }
    public static Object setMultipleType(int p0) {
        return null;
    }
    public static Object setMusicUI(Integer p0) {
        return null;
    }
    public static Object setNativeControlSwitch(Integer p0) {
        return null;
    }
    public static Object setOpenServiceAgreement(boolean p0) {
        return null;
    }
    public static Object setPermissionMode(Integer p0) {
        return null;
    }
    public static Object setPermissionSN(String p0) {
        return null;
    }
    public static Object setPhotoSavePath(String p0) {
        return null;
    }
    public static Object setPinCodeSetting(Object p0) {
        return null;
    }
    public static Object setPinCodeShowType(int p0) {
        return null;
    }
    public static Object setPinMode(Integer p0) {
        return null;
    }
    public static Object setPlayerMode(int p0) {
        return null;
    }
    public static Object setPlayerRetry(Integer p0) {
        return null;
    }
    public static Object setPlayerType(Integer p0) {
        return null;
    }
    public static Object setPreId(String p0) {
        return null;
    }
    public static Object setPreemptViewShow(boolean p0) {
        return null;
    }
    public static Object setPreferIP(int p0) {
        return null;
    }
    public static Object setRTCProtocol(Integer p0) {
        return null;
    }
    public static Object setResetPlayerWhenMirror(int p0) {
        return null;
    }
    public static Object setScaleViewEnable(boolean p0) {
        return null;
    }
    public static Object setScrollTextSetting(Object p0) {
        return null;
    }
    public static Object setServerPorts(Object p0) {
        return null;
    }
    public static Object setServerPorts(String p0) {
        return null;
    }
    public static Object setShow4KVideo(Integer p0) {
        return null;
    }
    public static Object setShowFps(Boolean p0) {
        return null;
    }
    public static Object setShowHarassMenu(Integer p0) {
        return null;
    }
    public static Object setShowMirrorDisplayMenu(Integer p0) {
        return null;
    }
    public static Object setShowProgressWhenPaused(boolean p0) {
        return null;
    }
    public static Object setSockTimeout(int p0) {
        return null;
    }
    public static Object setSonicPublishEnable(boolean p0) {
        return null;
    }
    public static Object setSonicType(Integer p0) {
        return null;
    }
    public static Object setSourceDeviceInfoShow(Integer p0) {
        return null;
    }
    public static Object setSpecialDisplayMode(Integer p0) {
        return null;
    }
    public static Object setSystemSourceFlag(Integer p0) {
        return null;
    }
    public static Object setUPCInfo(String p0) {
        return null;
    }
    public static Object setUseLelinkPlayer(Boolean p0) {
        return null;
    }
    public static Object setVideoLogoEnable(Integer p0) {
        return null;
    }
    public static Object setVideoOptionPrimary(int p0) {
        return null;
    }
    public static Object setVideoOptionSecondary(int p0) {
        return null;
    }
    public static Object setVideoSurfaceType(Integer p0) {
        return null;
    }
    public static Object setVolumeType(Integer p0) {
        return null;
    }
    public static Object setPreemptMode(int p0, int p1) {
        return null;
    }
    public static Object setResolution(int p0, int p1) {
        return null;
    }
}
